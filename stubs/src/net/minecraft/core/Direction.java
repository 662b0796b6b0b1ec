// Stand-in for Minecraft's direction.
package net.minecraft.core;

public enum Direction {
	DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

	public final int x, y, z;

	Direction(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public enum Axis { X, Y, Z }

	public Axis getAxis() {
		return x != 0 ? Axis.X : y != 0 ? Axis.Y : Axis.Z;
	}

	public Direction getOpposite() {
		return switch (this) {
			case DOWN -> UP; case UP -> DOWN; case NORTH -> SOUTH; case SOUTH -> NORTH; case WEST -> EAST; case EAST -> WEST;
		};
	}

	public Direction getClockWise() {
		return switch (this) {
			// Minecraft throws for UP and DOWN; here they come back unchanged, and flipped by
			// getCounterClockWise.
			case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH; default -> this;
		};
	}

	public Direction getCounterClockWise() {
		return getClockWise().getOpposite();
	}

	public static Direction fromYRot(double yRot) {
		return switch (Math.floorMod((int) Math.floor(yRot / 90.0 + 0.5), 4)) {
			case 0 -> SOUTH; case 1 -> WEST; case 2 -> NORTH; default -> EAST;
		};
	}
}
