// Stand-in for Minecraft's font: every character is 6 pixels wide.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public final class Font {
	public int width(String text) {
		return text.length() * 6;
	}

	public int width(Component text) {
		return width(text.getString());
	}

	public String plainSubstrByWidth(String text, int width) {
		return text.substring(0, Math.min(text.length(), width / 6));
	}
}
