/*
 * Plays a looping ambient sound for the player's active trip style and crossfades when the style
 * changes or ends. One Voice is current and at most one retired tail fades out. Each client tick
 * sets the current voice's target volume, and each Voice moves toward its own target. All state is
 * static and is reset when the level or player object changes or the player is missing or dead.
 */
package dev.selrilia.client.smoking;

import dev.selrilia.domain.TripImmersion;
import dev.selrilia.domain.TripStyle;
import dev.selrilia.fabric.smoking.SmokingContent;
import dev.selrilia.fabric.sound.SelriliaSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public final class TripAmbience {
	private static Voice voice;
	private static Voice tail;
	/**
	 * The last seen level and player, compared by reference to spot a world change or respawn.
	 */
	private static Object world;
	private static Object player;
	/**
	 * Countdown that lets a freshly played voice become active in the sound manager before it is
	 * dropped.
	 */
	private static int retry;

	private TripAmbience() {
	}

	public static int voices() {
		return (voice != null && !voice.isStopped() ? 1 : 0) + (tail != null && !tail.isStopped() ? 1 : 0);
	}

	public static TripStyle active() {
		return voice != null && !voice.isStopped() ? voice.style : null;
	}

	public static void tick(Minecraft mc) {
		// A new level or player, or a missing or dead player, stops both voices before anything
		// else runs.
		if (world != mc.level || player != mc.player || mc.player == null || !mc.player.isAlive()) {
			clear(mc);
			world = mc.level;
			player = mc.player;
		}
		if (mc.player == null || !mc.player.isAlive()) {
			return;
		}
		// A tail that has faded out or was dropped by the sound manager is released.
		if (tail != null && (tail.isStopped() || !mc.getSoundManager().isActive(tail))) {
			mc.getSoundManager().stop(tail);
			tail = null;
		}

		TripStyle style = SmokingContent.active(mc.player);
		// On a style change or a stopped voice, the current voice becomes the tail with target 0
		// so it fades and stops itself; any older tail is cut off because only one is kept.
		if (voice != null && (voice.isStopped() || voice.style != style)) {
			if (tail != null) mc.getSoundManager().stop(tail);
			tail = voice;
			tail.retire = true;
			tail.target = 0;
			voice = null;
			retry = 0;
		}
		if (style == null) {
			return;
		}
		// Each tick the voice is inactive in the sound manager counts retry down from 20, and at
		// zero the voice is stopped and cleared so the next block plays a fresh one.
		if (voice != null && !mc.getSoundManager().isActive(voice) && --retry <= 0) {
			mc.getSoundManager().stop(voice);
			voice = null;
		}
		// A new voice starts only while the current screen allows effects and both ambient and
		// master volumes are above zero.
		if (voice == null && TripVisuals.allowsEffects(mc.gui.screen())
				&& mc.options.getSoundSourceVolume(SoundSource.AMBIENT) > 0
				&& mc.options.getSoundSourceVolume(SoundSource.MASTER) > 0) {
			voice = new Voice(style);
			mc.getSoundManager().play(voice);
			retry = 20;
		}
		if (voice != null) {
			float remaining = mc.player.getEffect(SmokingContent.TRIPS.get(style)).getDuration();
			// The level rises with the style ordinal, fades over the last 30 ticks and scales by the
			// panel's volume. For example, ordinal 2 with 15 ticks left at volume 1 gives
			// (0.28+0.05)*0.5 = 0.165.
			voice.target = TripVisuals.allowsEffects(mc.gui.screen())
					? (0.28f + style.ordinal() * 0.025f) * Math.min(1.0f, remaining / 30.0f)
							* (float) TripVisualSettings.soundVolume() : 0.0f;
		}
	}

	private static void clear(Minecraft mc) {
		if (voice != null) mc.getSoundManager().stop(voice);
		if (tail != null) mc.getSoundManager().stop(tail);
		voice = null;
		tail = null;
		retry = 0;
	}

	private static final class Voice extends AbstractTickableSoundInstance {
		final TripStyle style;
		float target;
		boolean retire;

		Voice(TripStyle style) {
			// Starts silent, looping, unattenuated and relative to the listener, so it plays
			// evenly wherever the player is; tick raises the volume afterwards.
			super(soundFor(style), SoundSource.AMBIENT, SoundInstance.createUnseededRandom());
			this.style = style;
			this.volume = 0;
			this.pitch = 1;
			this.looping = true;
			this.delay = 0;
			this.relative = true;
			this.attenuation = Attenuation.NONE;
		}

		private static SoundEvent soundFor(TripStyle style) {
			return switch (style) {
				case GREENBUD -> SelriliaSounds.TRIP_GREENBUD.value();
				case PURPLE_MIST -> SelriliaSounds.TRIP_PURPLE.value();
				case AZURE_DREAM -> SelriliaSounds.TRIP_AZURE.value();
				case EDEN_BLOOM -> SelriliaSounds.TRIP_EDEN.value();
			};
		}

		@Override
		public boolean canStartSilent() {
			return true;
		}

		@Override
		public void tick() {
			this.volume = TripImmersion.approach(this.volume, this.target);
			// A retired voice stops itself once its volume reaches 0.
			if (retire && this.volume == 0) {
				this.stop();
			}
		}
	}
}
