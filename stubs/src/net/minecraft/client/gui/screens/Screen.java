// Stand-in for Minecraft's screen: widgets, focus and mouse dispatch.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable, GuiEventListener {
	protected final Component title;
	public int width, height;
	protected Minecraft minecraft;
	protected Font font;
	private final List<GuiEventListener> children = new ArrayList<>();
	private final List<Renderable> renderables = new ArrayList<>();
	private GuiEventListener focused;
	private boolean dragging;

	protected Screen(Component title) {
		this.title = title;
	}

	public final void init(int width, int height) {
		minecraft = Minecraft.getInstance();
		font = minecraft.font;
		this.width = width;
		this.height = height;
		rebuildWidgets();
	}

	protected void init() {
	}

	protected void rebuildWidgets() {
		children.clear();
		renderables.clear();
		focused = null;
		init();
	}

	protected <T extends GuiEventListener & Renderable> T addRenderableWidget(T widget) {
		children.add(widget);
		renderables.add(widget);
		return widget;
	}

	public List<? extends GuiEventListener> children() {
		return children;
	}

	public void setFocused(GuiEventListener listener) {
		focused = listener;
	}

	public void setDragging(boolean dragging) {
		this.dragging = dragging;
	}

	public void tick() {
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
		for (Renderable renderable : renderables) renderable.extractRenderState(graphics, mouseX, mouseY, delta);
	}

	public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
		// The background is one translucent fill here, whereas the game draws a blurred world or a
		// menu background.
		graphics.fill(0, 0, width, height, 0xC0101010);
	}

	public boolean isPauseScreen() {
		return true;
	}

	public void onClose() {
		minecraft.gui.setScreen(null);
	}

	public void removed() {
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		for (GuiEventListener child : List.copyOf(children)) {
			if (child.mouseClicked(event, doubleClick)) {
				setFocused(child);
				// A click with any other button clears dragging here, whereas the game only sets
				// dragging on a left click and leaves it alone otherwise.
				setDragging(event.button() == 0);
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean mouseReleased(MouseButtonEvent event) {
		setDragging(false);
		return focused != null && focused.mouseReleased(event);
	}

	@Override
	public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
		return focused != null && dragging && focused.mouseDragged(event, dragX, dragY);
	}
}
