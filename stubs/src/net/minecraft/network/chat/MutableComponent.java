// Stand-in for Minecraft's mutable text component; translations come from the loaded lang files.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;

public final class MutableComponent implements Component {
	public static final Map<String, String> LANGUAGE = new HashMap<>();
	private final String text;
	private final boolean translatable;
	private final Object[] args;
	private final List<Component> siblings = new ArrayList<>();
	private final List<ChatFormatting> style = new ArrayList<>();

	MutableComponent(String text, boolean translatable, Object... args) {
		this.text = text;
		this.translatable = translatable;
		this.args = args;
	}

	public String key() {
		return text;
	}

	public List<ChatFormatting> style() {
		return style;
	}

	public MutableComponent withStyle(ChatFormatting formatting) {
		style.add(formatting);
		return this;
	}

	public MutableComponent append(String literal) {
		return append(Component.literal(literal));
	}

	public MutableComponent append(Component component) {
		siblings.add(component);
		return this;
	}

	@Override
	public MutableComponent copy() {
		MutableComponent copy = new MutableComponent(text, translatable, args);
		copy.siblings.addAll(siblings);
		copy.style.addAll(style);
		return copy;
	}

	@Override
	public String getString() {
		StringBuilder out = new StringBuilder();
		if (!translatable) {
			out.append(text);
		} else {
			Object[] plain = new Object[args.length];
			for (int i = 0; i < args.length; i++) plain[i] = args[i] instanceof Component c ? c.getString() : args[i];
			String format = LANGUAGE.getOrDefault(text, text);
			try {
				// Java's String.format is used, so specifiers beyond Minecraft's %s, %n$s and %%
				// work here too.
				out.append(String.format(format, plain));
			} catch (IllegalFormatException e) {
				out.append(format);
			}
		}
		siblings.forEach(sibling -> out.append(sibling.getString()));
		return out.toString();
	}

	@Override
	public String toString() {
		return getString();
	}
}
