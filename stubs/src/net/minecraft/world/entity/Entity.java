// Stand-in for Minecraft's entity: position, rotation, persistent data and ticking.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
	private Level level;
	private double x, y, z;
	private float yRot, xRot;
	public int tickCount;
	private boolean removed;
	private final CompoundTag persistentData = new CompoundTag();
	/**
	 * Every entity's random is seeded with 42, so all entities draw the same sequence, unlike
	 * Minecraft's unseeded sources.
	 */
	protected final RandomSource random = RandomSource.create(42);

	protected Entity(Level level) {
		this.level = level;
	}

	public Level level() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public void tick() {
		tickCount++;
	}

	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }

	/**
	 * Every entity gets the standing player eye height of 1.62, while Minecraft uses each entity's
	 * own eye height.
	 */
	public double getEyeY() {
		return y + 1.62;
	}

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void setYRot(float yRot) { this.yRot = yRot; }

	public Vec3 getLookAngle() {
		double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
		return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
	}

	public Direction getDirection() {
		return Direction.fromYRot(yRot);
	}

	public BlockPos blockPosition() {
		return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public double distanceToSqr(double px, double py, double pz) {
		return (x - px) * (x - px) + (y - py) * (y - py) + (z - pz) * (z - pz);
	}

	public double distanceToSqr(Entity other) {
		return distanceToSqr(other.x, other.y, other.z);
	}

	public RandomSource getRandom() {
		return random;
	}

	public CompoundTag getPersistentData() {
		return persistentData;
	}

	public boolean isAlive() {
		return !removed;
	}

	public boolean isRemoved() {
		return removed;
	}

	public void discard() {
		removed = true;
	}
}
