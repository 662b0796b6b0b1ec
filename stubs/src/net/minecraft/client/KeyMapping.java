// Stand-in for Minecraft's key mapping.
package net.minecraft.client;

import net.minecraft.resources.Identifier;

public class KeyMapping {
	private final String name;
	private final int key;
	private final Category category;
	private int clickCount;

	public KeyMapping(String name, int key, Category category) {
		this.name = name;
		this.key = key;
		this.category = category;
	}

	public record Category(Identifier id) {
		public static Category register(Identifier id) {
			return new Category(id);
		}
	}

	public String getName() {
		return name;
	}

	public Category getCategory() {
		return category;
	}

	public void click() {
		clickCount++;
	}

	public boolean consumeClick() {
		if (clickCount == 0) return false;
		clickCount--;
		return true;
	}
}
