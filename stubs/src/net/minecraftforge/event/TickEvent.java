// Stand-in for Forge's tick events.
package net.minecraftforge.event;

import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class TickEvent {
	private TickEvent() {
	}

	public static final class LevelTickEvent {
		private LevelTickEvent() {
		}

		public record Post(Level level) {
			public static final EventBus<Post> BUS = new EventBus<>();
		}
	}

	public static final class ClientTickEvent {
		private ClientTickEvent() {
		}

		public record Post() {
			public static final EventBus<Post> BUS = new EventBus<>();
		}
	}
}
