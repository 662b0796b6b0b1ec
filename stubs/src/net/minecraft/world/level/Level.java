// Stand-in for Minecraft's level: a map of positions to block states and block entities, with entities and recorded sounds.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.FuelValues;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level implements LevelReader, ScheduledTickAccess {
	public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(Identifier.withDefaultNamespace("dimension"),
			Identifier.withDefaultNamespace("overworld"));
	protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
	protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
	protected final List<Entity> entities = new ArrayList<>();
	protected final Set<Long> unloadedChunks = new HashSet<>();
	protected long gameTime;
	public RandomSource random = RandomSource.create(0);
	public final List<PlayedSound> sounds = new ArrayList<>();
	private final ResourceKey<Level> dimension;
	private final FuelValues fuelValues = new FuelValues();

	public record PlayedSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume,
			float pitch) {
	}

	protected Level(ResourceKey<Level> dimension) {
		this.dimension = dimension;
	}

	public abstract boolean isClientSide();

	public abstract MinecraftServer getServer();

	public abstract void sendBlockUpdated(BlockPos pos, BlockState old, BlockState state, int flags);

	public ResourceKey<Level> dimension() {
		return dimension;
	}

	public long getGameTime() {
		return gameTime;
	}

	public RandomSource getRandom() {
		return random;
	}

	public FuelValues fuelValues() {
		return fuelValues;
	}

	@Override
	public BlockState getBlockState(BlockPos pos) {
		// Unset positions read as plain air at any height, whereas vanilla gives void air outside
		// the build height.
		return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
	}

	@Override
	public BlockEntity getBlockEntity(BlockPos pos) {
		return blockEntities.get(pos);
	}

	protected static long chunkKey(int chunkX, int chunkZ) {
		return ((long) chunkX << 32) | (chunkZ & 0xFFFFFFFFL);
	}

	@Override
	public boolean hasChunkAt(BlockPos pos) {
		return !unloadedChunks.contains(chunkKey(pos.getX() >> 4, pos.getZ() >> 4));
	}

	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		pos = pos.immutable();
		BlockState old = getBlockState(pos);
		if (old == state) return false;
		if (state.isAir()) blocks.remove(pos);
		else blocks.put(pos, state);
		BlockEntity entity = blockEntities.get(pos);
		if (old.getBlock() != state.getBlock()) {
			if (entity != null) {
				entity.preRemoveSideEffects(pos, old);
				blockEntities.remove(pos);
				entity.setRemoved();
			}
			if (state.getBlock() instanceof EntityBlock block) {
				BlockEntity created = block.newBlockEntity(pos, state);
				created.setLevel(this);
				blockEntities.put(pos, created);
				created.onLoad();
			}
		} else if (entity != null) {
			entity.setBlockState(state);
		}
		if ((flags & Block.UPDATE_CLIENTS) != 0) sendBlockUpdated(pos, old, state, flags);
		// UPDATE_NEIGHBORS is never read, so neighbours get no change notice, and only shape
		// updates run; each one recurses through setBlock with UPDATE_ALL and no depth cap,
		// whereas vanilla caps the chain.
		if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0) {
			for (Direction direction : Direction.values()) {
				BlockPos neighbor = pos.relative(direction);
				BlockState neighborState = getBlockState(neighbor);
				BlockState updated = neighborState.updateShape(this, this, neighbor, direction.getOpposite(), pos, state, random);
				if (updated == neighborState) continue;
				// As the game's Block.updateOrDestroy: a block that turns into air is destroyed with its drops.
				if (updated.isAir() && this instanceof ServerLevel server) Block.dropResources(neighborState, server, neighbor);
				setBlock(neighbor, updated, Block.UPDATE_ALL);
			}
		}
		return true;
	}

	public boolean removeBlock(BlockPos pos, boolean moving) {
		// The moving flag is ignored and any fluid is cleared with the block, whereas vanilla
		// leaves the block's fluid in place.
		return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
	}

	public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
	}

	public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume,
			float pitch) {
		// Sounds are only recorded in sounds for callers to inspect, and nothing is played.
		sounds.add(new PlayedSound(except, x, y, z, sound, source, volume, pitch));
	}

	public boolean addFreshEntity(Entity entity) {
		entity.setLevel(this);
		return entities.add(entity);
	}

	/**
	 * Matches lie within a sphere around a point, whereas vanilla's getEntitiesOfClass takes a
	 * bounding box.
	 */
	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, double x, double y, double z, double radius) {
		List<T> found = new ArrayList<>();
		for (Entity entity : entities) {
			if (type.isInstance(entity) && !entity.isRemoved() && entity.distanceToSqr(x, y, z) <= radius * radius) {
				found.add(type.cast(entity));
			}
		}
		return found;
	}
}
