// Stand-in for Minecraft's sprite button.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class ImageButton extends Button {
	public ImageButton(int x, int y, int width, int height, WidgetSprites sprites, OnPress onPress, Component message) {
		// The sprites are ignored, so the button draws as a plain filled button, whereas the game
		// draws the given sprites.
		super(x, y, width, height, message, onPress);
	}
}
