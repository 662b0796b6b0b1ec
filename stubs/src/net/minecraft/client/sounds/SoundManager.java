// Stand-in for Minecraft's sound manager: tracks and ticks the playing instances; nothing is heard.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;

public final class SoundManager {
	private final List<SoundInstance> playing = new ArrayList<>();

	public void play(SoundInstance sound) {
		if (sound.getVolume() > 0 || sound.canStartSilent()) playing.add(sound);
	}

	public void stop(SoundInstance sound) {
		playing.remove(sound);
	}

	public boolean isActive(SoundInstance sound) {
		return playing.contains(sound);
	}

	public List<SoundInstance> playing() {
		return playing;
	}

	public void tick() {
		for (SoundInstance sound : List.copyOf(playing)) {
			if (sound instanceof AbstractTickableSoundInstance tickable) {
				tickable.tick();
				if (tickable.isStopped()) playing.remove(sound);
			}
		}
	}
}
