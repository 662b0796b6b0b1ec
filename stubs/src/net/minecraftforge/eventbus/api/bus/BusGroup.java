// Stand-in for Forge's bus group: one bus per event type.
package net.minecraftforge.eventbus.api.bus;

import java.util.HashMap;
import java.util.Map;

public final class BusGroup {
	private final Map<Class<?>, EventBus<?>> buses = new HashMap<>();

	@SuppressWarnings("unchecked")
	public <T> EventBus<T> bus(Class<T> type) {
		return (EventBus<T>) buses.computeIfAbsent(type, ignored -> new EventBus<>());
	}
}
