/*
 * Throttles sounds per chunk: each key hashes into one of 128 shared slots, and acquire succeeds
 * only once that slot's deadline has passed.
 */
package dev.selrilia.domain;

import java.util.Arrays;

public final class SoundBudget {
	private final long[] deadlines = new long[128];

	public SoundBudget() {
		Arrays.fill(deadlines, Long.MIN_VALUE);
	}

	public boolean acquire(long chunk, long tick, int cooldown) {
		var slot = (int) (chunk ^ (chunk >>> 32));
		slot ^= slot >>> 16;
		slot = (slot * 0x45d9f3b) & 127;
		if (tick < deadlines[slot]) {
			return false;
		}
		deadlines[slot] = tick + cooldown;
		return true;
	}
}
