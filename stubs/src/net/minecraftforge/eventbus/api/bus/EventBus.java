// Stand-in for Forge's event bus: listeners of one event type, called in order.
package net.minecraftforge.eventbus.api.bus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class EventBus<T> {
	private final List<Consumer<T>> listeners = new CopyOnWriteArrayList<>();

	public void addListener(Consumer<T> listener) {
		listeners.add(listener);
	}

	public T post(T event) {
		listeners.forEach(listener -> listener.accept(event));
		return event;
	}
}
