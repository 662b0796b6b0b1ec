/*
 * Defines a rack block whose LEFT, RIGHT, UP and DOWN flags are re-derived from neighbouring racks
 * at placement, on every neighbour shape update, and through refreshConnections for a rack and the
 * six blocks around it. A neighbour counts as connected only when its chunk is already present, it
 * is the same block, and its facing lies on the same horizontal axis. getShape packs the
 * connection and rope flags into a five-bit index and looks up one of the shapes that buildShapes
 * precomputes at class load, one per quarter turn of the facing.
 */
package dev.selrilia.fabric.station;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class RackBlock extends StationBlock {
	/**
	 * Indexed as [flags][quarter turns] and built once in the static initializer, so shape lookups
	 * do no geometry work.
	 */
	private static final VoxelShape[][] SHAPES = buildShapes();

	public RackBlock(final BlockBehaviour.Properties properties) {
		super(Kind.RACK, properties.noOcclusion());
	}

	@Override
	protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
		super.createBlockStateDefinition(builder);
		// FACING is not added here, so the parent definition must supply it, since connections and
		// getShape both read it.
		builder.add(ROPE, LEFT, RIGHT, UP, DOWN);
	}

	@Override
	public BlockState getStateForPlacement(final BlockPlaceContext context) {
		// The parent's placement state supplies the facing, which connections needs before it can
		// tell left from right.
		return connections(super.getStateForPlacement(context), context.getLevel(), context.getClickedPos());
	}

	@Override
	protected BlockState updateShape(
			final BlockState state,
			final LevelReader level,
			final ScheduledTickAccess ticks,
			final BlockPos pos,
			final Direction direction,
			final BlockPos neighborPos,
			final BlockState neighborState,
			final RandomSource random
	) {
		// All four flags are recomputed on any neighbour change, whichever side changed, so one
		// rule covers every direction.
		return connections(state, level, pos);
	}

	/**
	 * Left and right are relative to the facing: for a rack facing north, left is the west
	 * neighbour (counter-clockwise) and right is the east one.
	 */
	private static BlockState connections(final BlockState state, final LevelReader level, final BlockPos pos) {
		final Direction facing = state.getValue(FACING);
		return state
			.setValue(LEFT, connects(state, level, pos.relative(facing.getCounterClockWise())))
			.setValue(RIGHT, connects(state, level, pos.relative(facing.getClockWise())))
			.setValue(UP, connects(state, level, pos.above()))
			.setValue(DOWN, connects(state, level, pos.below()));
	}

	/**
	 * A rack facing south still joins one facing north, because only the axis is compared; a
	 * neighbour in a chunk that is not present reads as unconnected.
	 */
	private static boolean connects(final BlockState state, final LevelReader level, final BlockPos neighborPos) {
		if (!isReady(level, neighborPos)) return false;
		final BlockState neighbor = level.getBlockState(neighborPos);
		return neighbor.is(state.getBlock())
			&& neighbor.getValue(FACING).getAxis() == state.getValue(FACING).getAxis();
	}

	/// Re-derives the connections of this rack and its six neighbours.
	static void refreshConnections(final Level level, final BlockPos pos) {
		refreshOne(level, pos);
		for (final Direction direction : Direction.values())
			refreshOne(level, pos.relative(direction));
	}

	private static void refreshOne(final Level level, final BlockPos pos) {
		// Positions may fall in chunks that are not present or hold other blocks; both are left
		// untouched.
		if (!isReady(level, pos)) return;
		final BlockState state = level.getBlockState(pos);
		if (!(state.getBlock() instanceof RackBlock)) return;
		final BlockState connected = connections(state, level, pos);
		// Block states are shared instances, so the identity test detects an unchanged result;
		// UPDATE_KNOWN_SHAPE keeps this write from sending shape updates back to neighbours, which
		// would re-enter updateShape around this rack.
		if (connected != state) level.setBlock(pos, connected, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
	}

	private static boolean isReady(final LevelReader level, final BlockPos pos) {
		// On the server, getChunkNow returns a chunk only if it is already loaded and null
		// otherwise; chunk coordinates come from an arithmetic shift by 4, so block x = -1 gives
		// chunk -1 and x = 16 gives chunk 1.
		return level instanceof final ServerLevel server
			? server.getChunkSource().getChunkNow(pos.getX() >> 4, pos.getZ() >> 4) != null
			: level.hasChunkAt(pos);
	}

	@Override
	protected BlockState mirror(final BlockState state, final Mirror mirror) {
		// LEFT and RIGHT are read from the unmirrored state and swapped, because mirroring turns a
		// rack's left side into its right.
		final BlockState mirrored = super.mirror(state, mirror);
		return mirror == Mirror.NONE
			? mirrored
			: mirrored.setValue(LEFT, state.getValue(RIGHT)).setValue(RIGHT, state.getValue(LEFT));
	}

	@Override
	protected VoxelShape getShape(final BlockState state, final BlockGetter level, final BlockPos pos, final CollisionContext context) {
		// Bit values LEFT 1, RIGHT 2, ROPE 4, UP 8, DOWN 16 match the bit tests in buildShapes; a
		// rack facing east with LEFT and UP set uses SHAPES[9][1].
		final int joins =
			(state.getValue(LEFT) ? 1 : 0)
			| (state.getValue(RIGHT) ? 2 : 0)
			| (state.getValue(ROPE) ? 4 : 0)
			| (state.getValue(UP) ? 8 : 0)
			| (state.getValue(DOWN) ? 16 : 0);
		return SHAPES[joins][quarterTurns(state.getValue(FACING))];
	}

	@Override
	protected VoxelShape getCollisionShape(final BlockState state, final BlockGetter level, final BlockPos pos, final CollisionContext context) {
		return getShape(state, level, pos, context);
	}

	private static int quarterTurns(final Direction facing) {
		// Turns are counted from north: east 1, south 2, west 3; the vertical directions fall
		// through to 0.
		return switch (facing) {
			case SOUTH -> 2;
			case WEST -> 3;
			case EAST -> 1;
			default -> 0;
		};
	}

	private static VoxelShape[][] buildShapes() {
		// 32 rows cover every combination of the five flag bits, each with four facings.
		final VoxelShape[][] shapes = new VoxelShape[32][4];
		for (int flags = 0; flags < 32; flags++) {
			final boolean left = (flags & 1) != 0;
			final boolean right = (flags & 2) != 0;
			final boolean up = (flags & 8) != 0;
			final boolean down = (flags & 16) != 0;
			// Sides that connect to another rack extend to the block edge.
			final double[][] boxes = {
				{left ? 0 : 1, 0, 6, left ? 1 : 4, up ? 16 : 15, 10},
				{right ? 15 : 12, 0, 6, right ? 16 : 15, up ? 16 : 15, 10},
				{0, 0, 3, left ? 2 : 5, 2, 13},
				{right ? 14 : 11, 0, 3, 16, 2, 13},
				{up || left ? 0 : 2, 13, 7, up || right ? 16 : 14, 16, 9},
				{left ? 0 : 3, 2, 7, right ? 16 : 13, 4, 9},
				{left ? 0 : 3, 11, 7.5, right ? 16 : 13, 12, 8.5},
			};
			// Each box is cloned before rotating, so the north-facing layout in boxes stays intact
			// for the next turn count.
			for (int turns = 0; turns < 4; turns++) {
				VoxelShape shape = Shapes.empty();
				// Box 6, the thin bar from height 11 to 12, is added only when the ROPE bit (4) is
				// set.
				for (int i = 0; i < ((flags & 4) != 0 ? 7 : 6); i++) {
					// The feet and the lower rail are left out when another rack stands below.
					if (down && (i == 2 || i == 3 || i == 5)) continue;
					final double[] b = boxes[i].clone();
					for (int t = 0; t < turns; t++) // one quarter turn per step
						rotateQuarter(b);
					shape = Shapes.or(shape, Block.box(b[0], b[1], b[2], b[3], b[4], b[5]));
				}
				// optimize simplifies the merged union once here rather than on every lookup.
				shapes[flags][turns] = shape.optimize();
			}
		}
		return shapes;
	}

	// [x0, y0, z0, x1, y1, z1] rotates a quarter turn around y: apply four times for identity.
	private static void rotateQuarter(final double[] b) {
		// Worked example: the box x 1..4, z 6..10 becomes x 6..10, z 1..4; y is untouched and each
		// minimum stays below its maximum.
		final double x0 = b[0], x1 = b[3];
		b[0] = 16 - b[5]; // x0' = 16 - z1
		b[3] = 16 - b[2]; // x1' = 16 - z0
		b[2] = x0; // z0' = old x0
		b[5] = x1; // z1' = old x1
	}
}
