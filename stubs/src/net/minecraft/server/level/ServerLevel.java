// Stand-in for Minecraft's server level: game time, scheduled ticks, block entity and entity ticking.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;

public class ServerLevel extends Level implements WorldGenLevel {
	private final MinecraftServer server;
	private final List<ScheduledTick> scheduled = new ArrayList<>();
	public final List<Particles> particles = new ArrayList<>();
	private Holder<Biome> biome = Biomes.PLAINS;
	private final Map<BlockPos, Holder<Biome>> biomes = new HashMap<>();

	public record ScheduledTick(BlockPos pos, Block block, long triggerTick) {
	}

	public record Particles(Identifier type, double x, double y, double z, int count) {
	}

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
		super(dimension);
		this.server = server;
	}

	@Override
	public boolean isClientSide() {
		return false;
	}

	@Override
	public MinecraftServer getServer() {
		return server;
	}

	@Override
	public ServerLevel getLevel() {
		return this;
	}

	/**
	 * Returns a new cache on every call, while Minecraft keeps one cache per level.
	 */
	public ServerChunkCache getChunkSource() {
		return new ServerChunkCache(this);
	}

	public List<ServerPlayer> players() {
		return getEntitiesOfClass(ServerPlayer.class, 0, 0, 0, Double.MAX_VALUE);
	}

	public boolean hasNearbyAlivePlayer(double x, double y, double z, double range) {
		return players().stream().anyMatch(player -> player.isAlive() && player.distanceToSqr(x, y, z) < range * range);
	}

	/**
	 * Only records the type, position and count, dropping the offsets and speed, and returns
	 * count, while Minecraft sends packets and returns how many players received them.
	 */
	public int sendParticles(Identifier type, double x, double y, double z, int count, double dx, double dy, double dz,
			double speed) {
		particles.add(new Particles(type, x, y, z, count));
		return count;
	}

	@Override
	public void scheduleTick(BlockPos pos, Block block, int delay) {
		if (scheduled.stream().noneMatch(tick -> tick.pos().equals(pos) && tick.block() == block)) {
			scheduled.add(new ScheduledTick(pos.immutable(), block, gameTime + delay));
		}
	}

	public List<ScheduledTick> scheduledTicks() {
		return scheduled;
	}

	@Override
	public void sendBlockUpdated(BlockPos pos, BlockState old, BlockState state, int flags) {
		BlockEntity entity = getBlockEntity(pos);
		var packet = entity == null ? null : entity.getUpdatePacket();
		if (packet != null) players().forEach(player -> player.connection.send(packet));
	}

	@Override
	public int getHeight(Heightmap.Types type, int x, int z) {
		for (int y = 319; y >= getMinY(); y--) {
			if (!getBlockState(new BlockPos(x, y, z)).isAir()) return y + 1;
		}
		return getMinY();
	}

	@Override
	public int getMinY() {
		// Every dimension here spans y -64 to 319, whatever its dimension type, unlike Minecraft.
		return -64;
	}

	@Override
	public boolean isInsideBuildHeight(BlockPos pos) {
		return pos.getY() >= getMinY() && pos.getY() < 320;
	}

	@Override
	public Holder<Biome> getBiome(BlockPos pos) {
		return biomes.getOrDefault(quart(pos), biome);
	}

	public void setBiome(Holder<Biome> biome) {
		this.biome = biome;
	}

	/** As the game's worldgen, biomes are kept per 4x4x4 cell: this sets the cell holding pos. */
	public void setBiome(BlockPos pos, Holder<Biome> biome) {
		biomes.put(quart(pos), biome);
	}

	private static BlockPos quart(BlockPos pos) {
		return new BlockPos(pos.getX() >> 2, pos.getY() >> 2, pos.getZ() >> 2);
	}

	public void unloadChunk(int x, int z) {
		unloadedChunks.add(chunkKey(x, z));
		List.copyOf(blockEntities.values()).stream().filter(entity -> inChunk(entity, x, z)).forEach(BlockEntity::onChunkUnloaded);
	}

	public void loadChunk(int x, int z) {
		unloadedChunks.remove(chunkKey(x, z));
		List.copyOf(blockEntities.values()).stream().filter(entity -> inChunk(entity, x, z)).forEach(BlockEntity::onLoad);
	}

	private static boolean inChunk(BlockEntity entity, int x, int z) {
		return (entity.getBlockPos().getX() >> 4) == x && (entity.getBlockPos().getZ() >> 4) == z;
	}

	@SuppressWarnings("unchecked")
	public void tick() {
		gameTime++;
		for (ScheduledTick tick : List.copyOf(scheduled)) {
			if (tick.triggerTick() > gameTime) continue;
			scheduled.remove(tick);
			BlockState state = getBlockState(tick.pos());
			if (state.is(tick.block())) state.tick(this, tick.pos(), random);
		}
		for (BlockEntity entity : List.copyOf(blockEntities.values())) {
			BlockState state = entity.getBlockState();
			if (entity.isRemoved() || !hasChunkAt(entity.getBlockPos()) || !(state.getBlock() instanceof EntityBlock block)) continue;
			BlockEntityTicker<BlockEntity> ticker = block.getTicker(this, state, (net.minecraft.world.level.block.entity.BlockEntityType<BlockEntity>) entity.getType());
			if (ticker != null) ticker.tick(this, entity.getBlockPos(), state, entity);
		}
		for (Entity entity : List.copyOf(entities)) {
			if (!entity.isRemoved()) entity.tick();
		}
		entities.removeIf(Entity::isRemoved);
		TickEvent.LevelTickEvent.Post.BUS.post(new TickEvent.LevelTickEvent.Post(this));
	}
}
