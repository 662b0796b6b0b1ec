/*
 * Client setup for trip visuals. It loads saved settings, registers the key that opens the effects
 * panel, drives TripAmbience every client tick and adds a HUD layer that draws the trip pattern.
 * Effects are suppressed whenever a screen other than the effects panel is open, a check shared
 * with TripAmbience and TripDizziness.
 */
package dev.selrilia.client.smoking;

import dev.selrilia.domain.TripStyle;
import dev.selrilia.domain.TripVisualMode;
import dev.selrilia.domain.TripVisualPattern;
import dev.selrilia.fabric.SelriliaContent;
import dev.selrilia.fabric.smoking.SmokingContent;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.ForgeLayeredDraw;
import net.minecraftforge.event.TickEvent;

public final class TripVisuals {
	/**
	 * Assigned in initialize and null before that; the registration and tick listeners read it.
	 */
	public static KeyMapping KEY;

	private TripVisuals() {
	}

	public static void initialize() {
		// Settings load first, so the HUD layer and ambience use the saved mode and volume from
		// the first frame.
		TripVisualSettings.load();
		KEY = new KeyMapping(
				"key.selrilia.trip_visuals",
				259, // Backspace
				KeyMapping.Category.register(SelriliaContent.id("visuals"))
		);
		RegisterKeyMappingsEvent.BUS.addListener(event -> event.register(KEY));
		TickEvent.ClientTickEvent.Post.BUS.addListener(event -> {
			Minecraft mc = Minecraft.getInstance();
			TripAmbience.tick(mc);
			// Drains every queued press in one tick, but the panel opens only when no screen is
			// open and a player exists, so repeated presses do not stack screens.
			while (KEY.consumeClick()) {
				if (mc.gui.screen() == null && mc.player != null) {
					mc.gui.setScreen(new SelriliaEffectsScreen());
				}
			}
		});
		// The layer sits in the pre-sleep stack below the crosshair, so the crosshair is drawn
		// over the pattern.
		AddGuiOverlayLayersEvent.BUS.addListener(event -> event.getLayeredDraw().addBelow(
				ForgeLayeredDraw.PRE_SLEEP_STACK,
				SelriliaContent.id("trip"),
				ForgeLayeredDraw.CROSSHAIR,
				TripVisuals::render
		));
	}

	public static boolean allowsEffects(Screen screen) {
		return screen == null || screen instanceof SelriliaEffectsScreen;
	}

	private static void render(GuiGraphicsExtractor g, DeltaTracker delta) {
		Minecraft mc = Minecraft.getInstance();
		TripVisualMode mode = TripVisualSettings.mode();
		// OFF mode and a hidden HUD skip only this overlay; TripAmbience does not check them here.
		if (mode == TripVisualMode.OFF || mc.player == null || mc.gui.hud.isHidden()
				|| !allowsEffects(mc.gui.screen())) {
			return;
		}
		TripStyle style = SmokingContent.active(mc.player);
		if (style == null) return;
		MobEffectInstance effect = mc.player.getEffect(SmokingContent.TRIPS.get(style));
		float partial = delta.getGameTimeDeltaPartialTick(false);
		float remaining = effect.getDuration() - partial;
		// Intensity is the blend factor times the screen effect scale, so a full blend at a scale
		// of 0.5 draws at half strength.
		float intensity = effect.getBlendFactor(mc.player, partial) * mc.options.screenEffectScale().get().floatValue();
		TripVisualPattern.draw(style, mode, g.guiWidth(), g.guiHeight(), style.ticks() - remaining, intensity, g::fill);
	}
}
