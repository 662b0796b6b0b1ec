// Stand-in for Minecraft's text component.
package net.minecraft.network.chat;

public interface Component {
	String getString();

	MutableComponent copy();

	static MutableComponent translatable(String key, Object... args) {
		return new MutableComponent(key, true, args);
	}

	static MutableComponent literal(String text) {
		return new MutableComponent(text, false);
	}

	static MutableComponent empty() {
		return literal("");
	}

	static MutableComponent keybind(String key) {
		// Shown as a translation key, unlike Minecraft's keybind text.
		return translatable(key);
	}
}
