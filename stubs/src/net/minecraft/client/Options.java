// Stand-in for Minecraft's client options, at the game's defaults.
package net.minecraft.client;

import net.minecraft.sounds.SoundSource;

public final class Options {
	private final OptionInstance<Double> screenEffectScale = new OptionInstance<>(1.0);

	public float getSoundSourceVolume(SoundSource source) {
		return 1.0F;
	}

	public OptionInstance<Double> screenEffectScale() {
		return screenEffectScale;
	}
}
