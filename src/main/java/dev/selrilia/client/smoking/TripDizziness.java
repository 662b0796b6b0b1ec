/*
 * Rolls and stretches the camera projection during a trip, but only when the local player is
 * alive, is the camera entity and no screen other than the effects panel is open. Elapsed trip
 * time is the style's full length minus the remaining ticks, adjusted by the partial tick.
 * TripImmersion turns this time into roll and stretch, together with amplifier, visual mode, blend
 * factor and the screen effect scale.
 */
package dev.selrilia.client.smoking;

import dev.selrilia.domain.TripImmersion;
import dev.selrilia.domain.TripStyle;
import dev.selrilia.fabric.smoking.SmokingContent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.effect.MobEffectInstance;

public final class TripDizziness {
	private TripDizziness() {
	}

	public static void apply(CameraRenderState state, float partial) {
		Minecraft mc = Minecraft.getInstance();
		if (mc.player == null || !mc.player.isAlive() || !TripVisuals.allowsEffects(mc.gui.screen()) || mc.getCameraEntity() != mc.player) {
			return;
		}
		TripStyle style = SmokingContent.active(mc.player);
		if (style == null) {
			return;
		}
		MobEffectInstance effect = mc.player.getEffect(SmokingContent.TRIPS.get(style));
		float remaining = effect.getDuration() - partial;
		float fade = effect.getBlendFactor(mc.player, partial);
		// If ticks() is 600 and 450.5 ticks remain, time is 149.5.
		double time = style.ticks() - remaining;
		double accessibility = mc.options.screenEffectScale().get();
		float roll = TripImmersion.roll(style, effect.getAmplifier(), TripVisualSettings.mode(), time, fade, accessibility);
		float stretch = TripImmersion.stretch(style, effect.getAmplifier(), TripVisualSettings.mode(), time, fade, accessibility);
		if (roll != 0 || stretch != 0) {
			// Stretch widens x and narrows y by the same amount, so 0.05 scales by 1.05 and 0.95;
			// the matrix is left untouched when both values are zero.
			state.projectionMatrix.rotateZ(roll).scale(1 + stretch, 1 - stretch, 1);
		}
	}
}
