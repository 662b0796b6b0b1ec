/*
 * Computes small camera roll and stretch offsets as sine waves over time, scaled by a per-style
 * amplitude and a strength factor. Strength is zero unless the mode is FULL; otherwise it is the
 * product of fade and accessibility, each clamped to 0..1. approach eases a value toward its
 * target by at most 0.012 per call.
 */
package dev.selrilia.domain;

public final class TripImmersion {
	private TripImmersion() {
	}

	private static float strength(TripVisualMode mode, float fade, double accessibility) {
		return mode != TripVisualMode.FULL || !Float.isFinite(fade) || !Double.isFinite(accessibility)
				? 0
				: Math.clamp(fade, 0, 1) * (float) Math.clamp(accessibility, 0, 1);
	}

	public static float roll(TripStyle style, TripVisualMode mode, double ticks, float fade, double accessibility) {
		return roll(style, 0, mode, ticks, fade, accessibility);
	}

	public static float roll(TripStyle style, int amplifier, TripVisualMode mode, double ticks, float fade,
			double accessibility) {
		// Non-finite time yields no offset instead of NaN.
		if (!Double.isFinite(ticks)) {
			return 0;
		}
		var amplitude = rollAmplitude(style, amplifier);
		// Frequency rises with the style ordinal, for example 0.031 radians per tick for
		// AZURE_DREAM.
		return (float) (Math.sin(ticks * (0.023 + style.ordinal() * 0.004)) * amplitude)
				* strength(mode, fade, accessibility);
	}

	public static float stretch(TripStyle style, TripVisualMode mode, double ticks, float fade, double accessibility) {
		return stretch(style, 0, mode, ticks, fade, accessibility);
	}

	public static float stretch(TripStyle style, int amplifier, TripVisualMode mode, double ticks, float fade,
			double accessibility) {
		if (!Double.isFinite(ticks)) {
			return 0;
		}
		double amplitude = switch (style) {
		// GREENBUD stretches only when amplified.
		case GREENBUD -> amplifier > 0 ? 0.012 : 0;
		case PURPLE_MIST -> 0.012;
		case AZURE_DREAM -> 0.035;
		case EDEN_BLOOM -> 0.045;
		};
		return (float) (Math.sin(ticks * (0.031 + style.ordinal() * 0.003) + 1.2) * amplitude)
				* strength(mode, fade, accessibility);
	}

	public static double rollAmplitude(TripStyle style, int amplifier) {
		return switch (style) {
		case GREENBUD -> amplifier > 0 ? 0.008 : 0;
		case PURPLE_MIST -> 0.008;
		case AZURE_DREAM -> 0.018;
		case EDEN_BLOOM -> 0.023;
		};
	}

	public static float approach(float current, float target) {
		// The step is capped, so moving from 0 to 1 takes 84 calls.
		return current + Math.clamp(target - current, -0.012F, 0.012F);
	}
}
