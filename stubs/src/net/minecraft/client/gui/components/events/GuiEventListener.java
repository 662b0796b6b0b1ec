// Stand-in for Minecraft's GUI event listener.
package net.minecraft.client.gui.components.events;

import net.minecraft.client.input.MouseButtonEvent;

public interface GuiEventListener {
	default boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		return false;
	}

	default boolean mouseReleased(MouseButtonEvent event) {
		return false;
	}

	default boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
		return false;
	}
}
