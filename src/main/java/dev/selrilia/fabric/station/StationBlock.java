/*
 * One block class serves three station kinds, and the kind passed to the constructor decides the
 * default state, which block entity newBlockEntity creates and whether getTicker hands back a
 * ticker. useItemOn and the scheduled tick then act on the block entity found at the position, not
 * on kind. A rack works through its DryingRackEntity: right-clicks go to interact and scheduled
 * ticks to deadlineReached. The extractor and the refinement station share MachineEntity, and a
 * right-click on either opens that entity's menu. Only the extractor's entity is ticked every game
 * tick.
 */
package dev.selrilia.fabric.station;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Block of the three stations. It creates their block entities, ticks the extractor, hands a
 * right-click to the rack or opens the machine's menu, passes the rack's scheduled tick on and,
 * having no loot table, drops its own item when broken.
 */
public class StationBlock extends Block implements EntityBlock {
    public enum Kind { RACK, EXTRACTOR, REFINEMENT }

    /**
     * Limited to the four horizontal directions; getHorizontalDirection never yields up or down,
     * so placement always gives a value this property accepts.
     */
    public static final EnumProperty<Direction> FACING = EnumProperty.create("facing", Direction.class,
            Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST);
    // Rack only: RackBlock adds these to its state definition.
    public static final BooleanProperty ROPE = BooleanProperty.create("rope");
    public static final BooleanProperty LEFT = BooleanProperty.create("left");
    public static final BooleanProperty RIGHT = BooleanProperty.create("right");
    public static final BooleanProperty UP = BooleanProperty.create("up");
    public static final BooleanProperty DOWN = BooleanProperty.create("down");

    /**
     * Fixed for the block's lifetime; it is read after construction, so a block registered as one
     * kind cannot change how it ticks or which entity it creates.
     */
    public final Kind kind;

    public StationBlock(Kind kind, BlockBehaviour.Properties properties) {
        super(properties);
        this.kind = kind;
        // North is only the registered default; getStateForPlacement replaces it with the
        // direction facing the player.
        BlockState state = defaultBlockState().setValue(FACING, Direction.NORTH);
        // For a rack, setValue on properties missing from the state definition throws, so any
        // block built with Kind.RACK must have a definition that holds all five rack flags.
        if (kind == Kind.RACK) {
            state = state.setValue(ROPE, false).setValue(LEFT, false).setValue(RIGHT, false)
                    .setValue(UP, false).setValue(DOWN, false);
        }
        registerDefaultState(state);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Block's constructor calls this before the kind field is assigned, so it cannot add
        // properties by kind; only FACING is registered here.
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The front faces the placing player.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // Mirroring a horizontal direction gives a horizontal direction, so the result stays
        // within FACING's four values.
        return state.setValue(FACING, mirror.mirror(state.getValue(FACING)));
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // The extractor and the refinement station get the same MachineEntity class; their
        // behaviour differs only where kind is checked, as in getTicker.
        return kind == Kind.RACK ? new DryingRackEntity(pos, state) : new MachineEntity(pos, state);
    }

    /**
     * Returning null means the level runs no ticker for the entity. The type comparison makes the
     * cast in the lambda hold, because only a MACHINE_ENTITY instance reaches it.
     */
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Only the extractor works on its own.
        return kind == Kind.EXTRACTOR && type == SelriliaStations.MACHINE_ENTITY
                ? (tickLevel, pos, tickState, entity) -> ((MachineEntity) entity).tickExtractor()
                : null;
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                          InteractionHand hand, BlockHitResult hit) {
        // On the client the click only reports success; the rack and menu logic below runs once,
        // on the server.
        if (level.isClientSide()) return InteractionResult.SUCCESS;
        BlockEntity entity = level.getBlockEntity(pos);
        // Dispatch goes by the entity's runtime class. With no matching entity nothing happens,
        // yet SUCCESS is still returned, so the click is consumed either way.
        if (entity instanceof DryingRackEntity rack) {
            rack.interact(player, stack, hit);
        } else if (entity instanceof MachineEntity machine) {
            // openMenu takes a MenuProvider, so MachineEntity itself supplies the menu for both
            // machine kinds.
            player.openMenu(machine);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Any scheduled tick at a rack's position counts as its deadline; at other stations it
        // does nothing.
        if (level.getBlockEntity(pos) instanceof DryingRackEntity rack) rack.deadlineReached();
    }

    @Override
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        // The loot parameters are ignored: any break yields exactly one of this block's item,
        // whatever the tool or state.
        return List.of(new ItemStack(this));
    }
}
