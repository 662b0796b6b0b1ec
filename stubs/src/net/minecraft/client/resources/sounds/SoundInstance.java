// Stand-in for Minecraft's sound instance.
package net.minecraft.client.resources.sounds;

import net.minecraft.util.RandomSource;

public interface SoundInstance {
	enum Attenuation { NONE, LINEAR }

	float getVolume();

	default boolean canStartSilent() {
		return false;
	}

	static RandomSource createUnseededRandom() {
		return RandomSource.create();
	}
}
