// Stand-in for Forge's player events.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class PlayerEvent {
	private PlayerEvent() {
	}

	public record Clone(Player getEntity, Player getOriginal, boolean isWasDeath) {
		public static final EventBus<Clone> BUS = new EventBus<>();
	}

	public record PlayerLoggedInEvent(Player getEntity) {
		public static final EventBus<PlayerLoggedInEvent> BUS = new EventBus<>();
	}

	public record PlayerRespawnEvent(Player getEntity, boolean isEndConquered) {
		public static final EventBus<PlayerRespawnEvent> BUS = new EventBus<>();
	}
}
