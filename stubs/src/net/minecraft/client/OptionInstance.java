// Stand-in for Minecraft's option value.
package net.minecraft.client;

public final class OptionInstance<T> {
	private T value;

	public OptionInstance(T value) {
		this.value = value;
	}

	public T get() {
		return value;
	}

	/**
	 * This stores any value without validation or a change callback, unlike the game's option,
	 * which checks the value and notifies a listener.
	 */
	public void set(T value) {
		this.value = value;
	}
}
