/*
 * Immutable dose timer: latest counts the remaining ticks for one family, refresh extends or
 * replaces it, and tick counts it down to EMPTY.
 */
package dev.selrilia.domain;

public record DoseWindow(int latest, int secondLatest, String family) {
	public static final DoseWindow EMPTY = new DoseWindow(0, 0, "");

	public DoseWindow(int latest, int secondLatest) {
		this(latest, secondLatest, "");
	}

	public int active() {
		return latest > 0 ? 1 : 0;
	}

	public boolean conflicts(String nextFamily) {
		return active() > 0 && !family.equals(nextFamily);
	}

	public DoseWindow refresh(String nextFamily, int duration) {
		// The same family keeps the larger of its remaining time and the new duration; another
		// family restarts at duration.
		return new DoseWindow(family.equals(nextFamily) ? Math.max(latest, duration) : duration, 0, nextFamily);
	}

	public DoseWindow tick() {
		return latest <= 1 ? EMPTY : new DoseWindow(latest - 1, 0, family);
	}
}
