// Stand-in for Minecraft's ticking sound instance.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractTickableSoundInstance implements SoundInstance {
	protected final SoundEvent sound;
	protected final SoundSource source;
	protected float volume = 1.0F;
	protected float pitch = 1.0F;
	protected boolean looping;
	protected int delay;
	protected boolean relative;
	protected Attenuation attenuation = Attenuation.LINEAR;
	private boolean stopped;

	/**
	 * The random source is not kept here, unlike Minecraft.
	 */
	protected AbstractTickableSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
		this.sound = sound;
		this.source = source;
	}

	public SoundEvent getSound() {
		return sound;
	}

	@Override
	public float getVolume() {
		return volume;
	}

	public boolean isStopped() {
		return stopped;
	}

	protected final void stop() {
		stopped = true;
	}

	public abstract void tick();
}
