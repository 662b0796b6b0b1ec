// Stand-in for Minecraft's slider: a click or drag sets the value from the mouse position.
package net.minecraft.client.gui.components;

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
	protected double value;

	protected AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
		super(x, y, width, height, message);
		this.value = value;
	}

	protected abstract void updateMessage();

	protected abstract void applyValue();

	@Override
	protected void onClick(MouseButtonEvent event) {
		setValueFromMouse(event.x());
	}

	@Override
	public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
		setValueFromMouse(event.x());
		return true;
	}

	private void setValueFromMouse(double mouseX) {
		value = Math.clamp((mouseX - (getX() + 4)) / (getWidth() - 8), 0.0, 1.0);
		// applyValue runs on every click or drag, even when the value has not changed, whereas the
		// game calls it only when the value changes.
		applyValue();
		updateMessage();
	}
}
