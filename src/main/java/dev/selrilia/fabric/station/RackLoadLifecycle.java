/*
 * Queues drying racks per server level as they load and handles them on that level's post-tick.
 * initialize must run first to register the tick and level-unload listeners; unloaded drops a rack
 * from its level's set, and a level's whole entry goes when the level unloads.
 */
package dev.selrilia.fabric.station;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;

/// Queues loaded racks per level. On that level's next server tick, each rack whose chunk is
/// present gets its connections refreshed and its drying restarted; the others are retried.
public final class RackLoadLifecycle {
	/**
	 * Every access is synchronized on this map; an entry is removed once its set becomes empty or
	 * when drain takes it.
	 */
	private static final Map<ServerLevel, Set<DryingRackEntity>> PENDING = new HashMap<>();

	private RackLoadLifecycle() {
	}

	public static void initialize() {
		LevelEvent.Unload.BUS.addListener(event -> {
			synchronized (PENDING) {
				PENDING.remove(event.getLevel());
			}
		});
		TickEvent.LevelTickEvent.Post.BUS.addListener(event -> {
			if (event.level() instanceof final ServerLevel level)
				drain(level);
		});
	}

	static void loaded(final DryingRackEntity rack) {
		if (rack.getLevel() instanceof final ServerLevel level)
			synchronized (PENDING) {
				PENDING.computeIfAbsent(level, ignored -> new HashSet<>()).add(rack);
			}
	}

	static void unloaded(final DryingRackEntity rack) {
		if (rack.getLevel() instanceof final ServerLevel level)
			synchronized (PENDING) {
				final var entries = PENDING.get(level);
				if (entries == null) return;
				entries.remove(rack);
				if (entries.isEmpty()) PENDING.remove(level);
			}
	}

	private static void drain(final ServerLevel level) {
		final Set<DryingRackEntity> pending;
		synchronized (PENDING) {
			// Taking the whole set out under the lock lets the loop run unlocked, and a retried
			// rack lands in a fresh set for the next tick instead of the one being iterated.
			pending = PENDING.remove(level);
		}
		if (pending == null) return;
		for (final DryingRackEntity rack : pending) {
			// Skips racks removed or moved to another level since they were queued.
			if (rack.isRemoved() || rack.getLevel() != level) continue;
			final BlockPos position = rack.getBlockPos();
			final LevelChunk chunk = level.getChunkSource().getChunkNow(position.getX() >> 4, position.getZ() >> 4);
			if (chunk == null) {
				// The chunk is not ready yet; retry on the next tick.
				loaded(rack);
				continue;
			}
			// The identity check skips a rack that another block entity has since replaced at the
			// same position.
			if (chunk.getBlockEntity(position) == rack) {
				RackBlock.refreshConnections(level, position);
				rack.schedule();
			}
		}
	}
}
