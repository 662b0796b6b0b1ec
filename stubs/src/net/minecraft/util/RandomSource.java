// Stand-in for Minecraft's random source.
package net.minecraft.util;

import java.util.Random;

public final class RandomSource {
	private final Random random;

	private RandomSource(long seed) {
		random = new Random(seed);
	}

	public static RandomSource create(long seed) {
		return new RandomSource(seed);
	}

	public static RandomSource create() {
		// Seeds from System.nanoTime, not the game's unique-seed generator.
		return new RandomSource(System.nanoTime());
	}

	public int nextInt(int bound) { return random.nextInt(bound); }
	public long nextLong() { return random.nextLong(); }
	public float nextFloat() { return random.nextFloat(); }
	public double nextDouble() { return random.nextDouble(); }
}
