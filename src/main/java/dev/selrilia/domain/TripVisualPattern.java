/*
 * Draws the layered trip overlay as filled rectangles through a caller-supplied Canvas and returns
 * how many were actually filled. In REDUCED mode draw runs a sparse edge-mote pass. In FULL mode
 * it runs six passes, each intensifying with the style ordinal: a tinted 8x4 grid, horizontal
 * waves, edge bands, rippling side columns, orbiting petals and drifting motes. Colours come from
 * per-style palettes blended by a smoothstep, and rect clips every rectangle to the screen and
 * skips empty or invisible ones.
 */
package dev.selrilia.domain;

/** Pure geometry and palette data for the trip effect. */
public final class TripVisualPattern {
	public static final int MAX_RECTANGLES = 1_600;

	private static final int[] GREEN = {0x75ef57, 0xc9f36a, 0xf4df68};
	private static final int[] PURPLE = {0xb843ff, 0xff4bd1, 0x7755ff, 0xe896ff};
	private static final int[] AZURE = {0x26e6ff, 0x3280ff, 0x3cf1ba, 0x9c75ff, 0x83ffff};
	private static final int[] EDEN = {0xffd844, 0xff784b, 0xff4aca, 0x9857ff, 0x38bfff, 0x40efd1, 0xffee8a};

	private TripVisualPattern() {
	}

	public static int draw(TripStyle style, TripVisualMode mode, int w, int h, double t, float fade, Canvas canvas) {
		// Nothing is drawn when the mode is OFF, the size is empty, or time or fade is non-finite
		// or fade is not positive; a fade above 1 is capped after this check.
		if (mode == TripVisualMode.OFF || w < 1 || h < 1 || !Double.isFinite(t) || !Float.isFinite(fade)
				|| fade <= 0) {
			return 0;
		}
		fade = Math.min(1, fade);
		if (mode == TripVisualMode.REDUCED) {
			return reduced(style, w, h, t, fade, canvas);
		}
		var level = style.ordinal();
		var count = 0;
		var speed = speed(style);
		// cycle advances the palette hue over time; EDEN_BLOOM moves fastest, at 0.0116 per tick.
		var cycle = t * (0.0008 + level * 0.0036);
		for (var row = 0; row < 4; row++) {
			for (var col = 0; col < 8; col++) {
				var phase = cycle + col * 0.035 + row * 0.06
						+ Math.sin(t * speed * 0.3 + col * 0.5 + row) * 0.045;
				// Cell edges use integer division, so adjacent cells share borders and the last
				// cells end exactly at w and h.
				count += rect(canvas, w, h, col * w / 8, row * h / 4, (col + 1) * w / 8, (row + 1) * h / 4,
						color(style, phase), (int) ((12 + level * 4) * fade));
			}
		}
		for (var wave = 0; wave < level + 2; wave++) {
			for (var segment = 0; segment < 24; segment++) {
				var phase = segment * (0.24 + level * 0.045) + t * speed * 0.65 + wave * 1.7;
				// Waves spread downward from 18% of the height, spaced 0.62/(level+1) apart, so
				// GREENBUD's two waves sit near 18% and 80%.
				var y = (int) (h * (0.18 + wave * (0.62 / (level + 1)) + Math.sin(phase) * (0.035 + level * 0.012)));
				var x = segment * w / 24;
				var x2 = (segment + 1) * w / 24;
				var thickness = level == 0 ? 2 : 3;
				var rgb = color(style, cycle + wave * 0.23 + segment * 0.02);
				count += rect(canvas, w, h, x, y, x2, y + thickness, rgb, (int) ((45 + level * 12) * fade));
				if (level > 0) {
					count += rect(canvas, w, h, x, y + 7 + level * 2, x2, y + 9 + level * 2,
							color(style, cycle + wave * 0.23 + segment * 0.02 + 0.2), (int) (25 * fade));
				}
			}
		}
		var bands = level == 0 ? 4 : 5;
		var breadth = 0.014 + level * 0.009;
		for (var side = 0; side < 2; side++) {
			for (var band = 0; band < bands; band++) {
				var width = Math.max(1, (int) (w * breadth));
				var x = side == 0 ? band * width : w - (band + 1) * width;
				// Bands stack inward from each edge, each one 6 alpha fainter than the one outside
				// it.
				count += rect(canvas, w, h, x, 0, x + width, h, color(style, cycle + band * 0.11),
						(int) ((28 + level * 10 - band * 6) * fade));
			}
		}
		for (var side = 0; side < 2; side++) {
			for (var wave = 0; wave < level + 2; wave++) {
				for (var segment = 0; segment < 28; segment++) {
					var phase = segment * (0.23 + level * 0.045) + t * speed + wave * 1.35
							+ side * 0.7;
					var ripple = Math.sin(phase) * (0.008 + level * 0.004)
							+ Math.sin(phase * 1.7 - t * speed * 0.4) * level * 0.002;
					var depth = (int) (w * (0.026 + wave * 0.031 + ripple));
					var size = level == 0 ? 2 : (level == 3 ? 4 : 3);
					// The right side mirrors the left by measuring depth from the far edge and
					// subtracting the column width.
					var x = side == 0 ? depth : w - depth - size;
					var y = segment * h / 28;
					var y2 = (segment + 1) * h / 28;
					var hue = cycle + wave * 0.17 + segment * 0.016;
					var alpha = (int) ((94 + level * 20) * fade);
					count += rect(canvas, w, h, x, y, x + size, y2, color(style, hue), alpha);
					// direction points away from the nearer screen edge, so the echo column sits
					// inward and the level-3 trail sits outward.
					var direction = side == 0 ? 1 : -1;
					if (level > 0) {
						count += rect(canvas, w, h, x + direction * 5, y, x + direction * 5 + 2, y2,
								color(style, hue + 0.19), alpha / 2);
					}
					if (level == 3) {
						count += rect(canvas, w, h, x - direction * 6, y, x - direction * 6 + 2, y2,
								color(style, hue + 0.43), alpha / 3);
					}
				}
			}
		}
		for (var side = 0; side < 2; side++) {
			// GREENBUD has level 0 and draws no orbits; higher levels add one orbit per level,
			// spaced 26% of the height apart.
			for (var orbit = 0; orbit < level; orbit++) {
				var steps = 14 + level * 2;
				var cx = w * (side == 0 ? 0.29 : 0.71);
				var cy = h * (0.21 + orbit * 0.26);
				for (var point = 0; point < steps; point++) {
					var angle = point * Math.PI * 2 / steps + t * speed * (side == 0 ? 1 : -1) + orbit * 0.8;
					var petal = 0.77 + 0.23 * Math.sin(angle * (level == 3 ? 5 : 3) - t * speed * 0.5);
					var x = (int) (cx + Math.cos(angle) * w * (0.038 + level * 0.005) * petal);
					var y = (int) (cy + Math.sin(angle) * Math.min(h * 0.085, w * 0.06) * petal);
					var rgb = color(style, cycle + point / (double) steps + orbit * 0.27);
					count += rect(canvas, w, h, x, y, x + 3, y + 3, rgb, (int) ((90 + level * 24) * fade));
					if (level > 1) {
						count += rect(canvas, w, h, x - 2, y + 1, x + 5, y + 2, rgb, (int) (58 * fade));
					}
				}
			}
		}
		var drift = switch (style) {
		case GREENBUD -> 0.0008;
		case PURPLE_MIST -> 0.0022;
		case AZURE_DREAM -> 0.0048;
		case EDEN_BLOOM -> 0.0080;
		};
		for (var i = 0; i < style.motes(); i++) {
			// Each mote derives a fixed seed in 0..1 from its index, so the same t always places
			// it in the same spot.
			var seed = unit(i * 0.6180339);
			var fy = unit(seed + t * drift + Math.sin(t * speed * 0.35 + i) * level * 0.015);
			var across = unit(i * 0.381966 + t * drift * 0.3
					+ Math.sin(t * speed + i) * (0.004 + level * 0.004));
			var x = (int) (w * across) - 2;
			var y = (int) (fy * h);
			var hue = cycle + i * 0.13;
			var rgb = color(style, hue);
			// Alpha pulses between 60% and 100% of the base value.
			var alpha = (int) ((112 + level * 26) * fade * (0.8 + 0.2 * Math.sin(t * 0.025 + i)));
			count += rect(canvas, w, h, x, y, x + 3, y + 3, rgb, alpha);
			if (level > 0) {
				count += rect(canvas, w, h, x + 1, y - 5, x + 3, y - 1, color(style, hue + 0.15), alpha / 2);
			}
			if (level == 3) {
				count += rect(canvas, w, h, x - 2, y + 1, x + 5, y + 2, 0xffdf60, alpha);
				count += rect(canvas, w, h, x + 1, y - 2, x + 2, y + 5, 0xffdf60, alpha);
				count += rect(canvas, w, h, x + 2, y - 10, x + 3, y - 6, color(style, hue + 0.4), alpha / 3);
			}
		}
		return count;
	}

	public static double speed(TripStyle style) {
		return switch (style) {
		case GREENBUD -> 0.0165;
		case PURPLE_MIST -> 0.047;
		case AZURE_DREAM -> 0.090;
		case EDEN_BLOOM -> 0.170;
		};
	}

	private static int reduced(TripStyle style, int w, int h, double t, float fade, Canvas canvas) {
		var count = 0;
		for (var i = 0; i < TripVisualMode.REDUCED.motes(style); i++) {
			// Reduced motes sit within the outer 2% to 12% of the width and alternate sides by
			// index; any mote that lands in the middle band is skipped.
			var edge = (int) (w * (0.02 + unit(i * 0.381966) * 0.10));
			var x = (i & 1) == 0 ? edge : w - edge - 2;
			var y = (int) (unit(i * 0.6180339 + t * 0.0003) * h);
			if (x + 2 > w * 0.23 && x < w * 0.77) {
				continue;
			}
			var alpha = (int) (18 * fade * (0.6 + 0.4 * Math.sin(t * 0.025 + i * 1.7)));
			count += rect(canvas, w, h, x, y, x + 2, y + 2, style.color(), alpha);
		}
		return count;
	}

	private static double unit(double value) {
		return value - Math.floor(value);
	}

	private static int color(TripStyle style, double phase) {
		var palette = switch (style) {
		case GREENBUD -> GREEN;
		case PURPLE_MIST -> PURPLE;
		case AZURE_DREAM -> AZURE;
		case EDEN_BLOOM -> EDEN;
		};
		// The phase wraps to 0..1 and scales across the palette, and the fraction between
		// neighbouring entries is smoothstepped; phase 0.5 in the four-colour PURPLE palette lands
		// exactly on entry 2.
		var position = unit(phase) * palette.length;
		var index = (int) position;
		var a = palette[index];
		// Wrapping back to entry 0 makes the palette cyclic, so the hue has no seam at phase 1.
		var b = palette[(index + 1) % palette.length];
		var f = position - index;
		f = f * f * (3 - 2 * f);
		var r = (int) Math.round(((a >> 16) & 255) * (1 - f) + ((b >> 16) & 255) * f);
		var g = (int) Math.round(((a >> 8) & 255) * (1 - f) + ((b >> 8) & 255) * f);
		var blue = (int) Math.round((a & 255) * (1 - f) + (b & 255) * f);
		return (r << 16) | (g << 8) | blue;
	}

	private static int rect(Canvas canvas, int w, int h, int x, int y, int x2, int y2, int rgb, int alpha) {
		// Clamping first means shapes that are partly off-screen are cropped rather than dropped.
		x = Math.clamp(x, 0, w);
		x2 = Math.clamp(x2, 0, w);
		y = Math.clamp(y, 0, h);
		y2 = Math.clamp(y2, 0, h);
		if (x >= x2 || y >= y2 || alpha <= 0) {
			return 0;
		}
		// Alpha is clamped to 255 and packed into the top byte above the 24-bit colour.
		canvas.fill(x, y, x2, y2, (Math.clamp(alpha, 0, 255) << 24) | rgb);
		return 1;
	}

	/**
	 * Receives each clipped, non-empty rectangle as corner coordinates plus a packed ARGB colour.
	 */
	@FunctionalInterface
	public interface Canvas {
		void fill(int x, int y, int x2, int y2, int argb);
	}
}
