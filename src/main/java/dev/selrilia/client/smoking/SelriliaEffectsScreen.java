/*
 * Non-pausing settings panel for trip effects, with a button that cycles the visual mode, a slider
 * for effect sound volume and a Done button. Both init and the render pass compute the same
 * centred 124-pixel-tall panel from the screen size, so widgets and the bevelled background line
 * up. Mode changes are saved at once through TripVisualSettings.setMode, while volume changes stay
 * in memory until the screen is removed.
 */
package dev.selrilia.client.smoking;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public final class SelriliaEffectsScreen extends Screen {
	public SelriliaEffectsScreen() {
		super(Component.translatable("screen.selrilia.effects"));
	}

	private Component visualLabel() {
		return Component.translatable(
				"screen.selrilia.effects.visuals",
				Component.translatable("option.selrilia.trip." + TripVisualSettings.mode().name().toLowerCase(Locale.ROOT))
		);
	}

	@Override
	protected void init() {
		// Panel width is 200 pixels, or the screen width less 32 on narrow screens; a 150-wide
		// screen gives w = 118 and x = 16.
		int w = Math.min(200, this.width - 32);
		int x = (this.width - w) / 2;
		int y = (this.height - 124) / 2;
		this.addRenderableWidget(Button.builder(visualLabel(), button -> {
			// Cycles to the next mode and relabels the button in place, since init does not rerun.
			TripVisualSettings.setMode(TripVisualSettings.mode().next());
			button.setMessage(visualLabel());
		}).bounds(x, y + 32, w, 20).build());
		this.addRenderableWidget(new VolumeSlider(x, y + 58, w));
		this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> this.onClose()).bounds(x, y + 92, w, 20).build());
	}

	@Override
	public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
		// Light translucent backdrop so the world stays visible behind the panel.
		g.fill(0, 0, this.width, this.height, 0x66000000);
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
		int w = Math.min(200, this.width - 32);
		int x = (this.width - w) / 2;
		int y = (this.height - 124) / 2;
		// Four nested fills, each one pixel smaller, draw a bevelled frame, and they must match
		// the geometry in init or the widgets sit off the panel.
		g.fill(x - 8, y - 8, x + w + 8, y + 124, 0xFF373737);
		g.fill(x - 7, y - 7, x + w + 7, y + 123, 0xFFE2E2E2);
		g.fill(x - 6, y - 6, x + w + 6, y + 122, 0xFF777777);
		g.fill(x - 5, y - 5, x + w + 5, y + 121, 0xFFC6C6C6);
		g.text(this.font, this.title, (this.width - this.font.width(this.title)) / 2, y + 7, 0xFF404040, false);
		super.extractRenderState(g, mouseX, mouseY, delta);
	}

	@Override
	public boolean isPauseScreen() {
		// Stays unpaused so trip effects keep running while the player tunes them;
		// TripVisuals.allowsEffects also lets effects show under this screen.
		return false;
	}

	@Override
	public void onClose() {
		this.minecraft.gui.setScreen(null);
	}

	@Override
	public void removed() {
		// Persists the slider volume, which applyValue only sets in memory.
		TripVisualSettings.save();
		super.removed();
	}

	private static final class VolumeSlider extends AbstractSliderButton {
		VolumeSlider(int x, int y, int width) {
			super(x, y, width, 20, Component.empty(), TripVisualSettings.soundVolume());
			this.updateMessage();
		}

		@Override
		protected void updateMessage() {
			// The slider value lies in 0 to 1, so 0.456 is shown as 46%.
			this.setMessage(Component.translatable("screen.selrilia.effects.volume", Math.round(this.value * 100) + "%"));
		}

		@Override
		protected void applyValue() {
			TripVisualSettings.setSoundVolume(this.value);
		}
	}
}
