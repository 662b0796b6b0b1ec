// Stand-in for Minecraft's in-game GUI: the open screen and the HUD layers.
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.gui.overlay.ForgeLayeredDraw;

public final class Gui {
	public final Hud hud = new Hud();
	/**
	 * The GUI size is fixed here, whereas the game derives it from the window size and the GUI
	 * scale.
	 */
	public int width = 427, height = 240;
	public final ForgeLayeredDraw layers = new ForgeLayeredDraw().add(ForgeLayeredDraw.CROSSHAIR,
			(graphics, delta) -> graphics.fill(width / 2 - 1, height / 2 - 4, width / 2 + 1, height / 2 + 4, 0xFFFFFFFF));
	private Screen screen;

	public static final class Hud {
		public boolean hidden;

		public boolean isHidden() {
			return hidden;
		}
	}

	public Screen screen() {
		return screen;
	}

	public void setScreen(Screen next) {
		if (screen != null) screen.removed();
		screen = next;
		if (next != null) next.init(width, height);
	}
}
