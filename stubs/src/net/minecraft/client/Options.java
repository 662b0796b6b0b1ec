// Stand-in for Minecraft's client options: a volume per sound source (the game's default 1) that a run sets as the options screen does.
package net.minecraft.client;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.sounds.SoundSource;

public final class Options {
	private final Map<SoundSource, Float> volumes = new EnumMap<>(SoundSource.class);
	private final OptionInstance<Double> screenEffectScale = new OptionInstance<>(1.0);

	public float getSoundSourceVolume(SoundSource source) {
		return volumes.getOrDefault(source, 1.0F);
	}

	public void setSoundSourceVolume(SoundSource source, float volume) {
		volumes.put(source, volume);
	}

	public OptionInstance<Double> screenEffectScale() {
		return screenEffectScale;
	}
}
