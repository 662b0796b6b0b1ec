// Stand-in for Minecraft's key mapping.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class KeyMapping {
	private static final Map<String, KeyMapping> ALL = new HashMap<>();
	private final int key;
	private int clickCount;

	public KeyMapping(String name, int key, Category category) {
		this.key = key;
		ALL.put(name, this);
	}

	public record Category(Identifier id) {
		public static Category register(Identifier id) {
			return new Category(id);
		}
	}

	/** A press of the keyboard key with this GLFW key code clicks every mapping bound to it. */
	public static void click(int key) {
		for (KeyMapping mapping : ALL.values()) {
			if (mapping.key == key) mapping.clickCount++;
		}
	}

	public boolean consumeClick() {
		if (clickCount == 0) return false;
		clickCount--;
		return true;
	}
}
