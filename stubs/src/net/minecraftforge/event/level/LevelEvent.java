// Stand-in for Forge's level events.
package net.minecraftforge.event.level;

import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class LevelEvent {
	private LevelEvent() {
	}

	public record Unload(Level getLevel) {
		public static final EventBus<Unload> BUS = new EventBus<>();
	}
}
