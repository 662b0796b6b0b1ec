// Stand-in for Minecraft's integer property.
package net.minecraft.world.level.block.state.properties;

import java.util.stream.IntStream;

public final class IntegerProperty extends Property<Integer> {
	private IntegerProperty(String name, int min, int max) {
		// No range checks, unlike Minecraft.
		super(name, IntStream.rangeClosed(min, max).boxed().toList());
	}

	public static IntegerProperty create(String name, int min, int max) {
		return new IntegerProperty(name, min, max);
	}
}
