/*
 * Cycles through the display modes and parses them case-insensitively, falling back to FULL on
 * null or unknown text.
 */
package dev.selrilia.domain;

import java.util.Locale;

public enum TripVisualMode {
	FULL,
	REDUCED,
	OFF;

	public TripVisualMode next() {
		return TripVisualMode.values()[(ordinal() + 1) % TripVisualMode.values().length];
	}

	public static TripVisualMode parse(String value) {
		if (value == null) {
			return FULL;
		}
		try {
			return valueOf(value.toUpperCase(Locale.ROOT));
		} catch (IllegalArgumentException ignored) {
			return FULL;
		}
	}

	public int motes(TripStyle style) {
		// REDUCED scales with the style, from 2 motes for GREENBUD up to 5 for EDEN_BLOOM.
		return this == OFF ? 0 : this == REDUCED ? 2 + style.ordinal() : style.motes();
	}
}
