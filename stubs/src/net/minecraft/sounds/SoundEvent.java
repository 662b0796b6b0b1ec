// Stand-in for Minecraft's sound event.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location, float range) {
	public static SoundEvent createFixedRangeEvent(Identifier location, float range) {
		return new SoundEvent(location, range);
	}

	public static SoundEvent createVariableRangeEvent(Identifier location) {
		// Range stays 16, not scaled up by volume.
		return new SoundEvent(location, 16.0F);
	}
}
