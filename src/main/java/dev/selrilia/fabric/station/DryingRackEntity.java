/*
 * Block entity for a drying rack that holds a DryingBatch of fresh flowers, each with its own
 * deadline, once rope has been installed. A right-click installs rope, hangs a fresh flower, or
 * collects the first ready dry flower, in that order of checks. After each change the rack is
 * marked for saving and pushed to clients, and a scheduled block tick is set for the earliest
 * pending deadline, which leads to `deadlineReached` re-syncing and rescheduling. Load and unload
 * hooks report the rack to RackLoadLifecycle, and breaking the rack drops its rope and flowers.
 */
package dev.selrilia.fabric.station;

import dev.selrilia.domain.DryingBatch;
import dev.selrilia.domain.Variety;
import dev.selrilia.fabric.SelriliaContent;
import dev.selrilia.fabric.sound.SelriliaSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.BlockHitResult;

public final class DryingRackEntity extends BlockEntity {
    /**
     * Not final, because loadAdditional replaces it with a restored batch.
     */
    private DryingBatch batch = new DryingBatch();

    @Override
    public void onLoad() {
        super.onLoad();
        RackLoadLifecycle.loaded(this);
    }

    @Override
    public void setRemoved() {
        // Both removal and chunk unload report to the lifecycle, so a rack stops being tracked
        // either way.
        RackLoadLifecycle.unloaded(this);
        super.setRemoved();
    }

    @Override
    public void onChunkUnloaded() {
        RackLoadLifecycle.unloaded(this);
        super.onChunkUnloaded();
    }

    public DryingRackEntity(BlockPos pos, BlockState state) {
        super(SelriliaStations.RACK_ENTITY, pos, state);
    }

    public DryingBatch batch() {
        return batch;
    }

    public void interact(Player player, ItemStack held, BlockHitResult hit) {
        // All state changes happen on the server; the client gets them through block updates.
        if (level == null || level.isClientSide()) return;
        if (!batch.hasRope()) {
            if (held.is(SelriliaStations.ROPE)) {
                batch.installRope();
                held.consume(1, player);
                // UPDATE_ALL notifies neighbours and sends the new ROPE state to clients.
                level.setBlock(worldPosition, getBlockState().setValue(StationBlock.ROPE, true), Block.UPDATE_ALL);
                changed();
            } else {
                player.sendOverlayMessage(Component.translatable("message.selrilia.install_rope"));
            }
            return;
        }
        long now = level.getGameTime();
        // A held fresh flower of any variety takes priority over collecting.
        for (Variety variety : Variety.values()) {
            if (held.is(SelriliaContent.FRESH_FLOWERS.get(variety))) {
                // A negative return means no free slot, and the held flower is kept.
                if (batch.insertNext(variety, now) >= 0) {
                    held.consume(1, player);
                    changed();
                    // Reschedules so the new flower's deadline is covered if it is earlier than
                    // the pending tick.
                    schedule();
                    SelriliaSounds.at(level, worldPosition, SelriliaSounds.HANG, 0.3F, 1.0F);
                } else {
                    player.sendOverlayMessage(Component.translatable("message.selrilia.rack_full"));
                }
                return;
            }
        }
        // Negative when no slot is ready at this game time.
        int readySlot = batch.firstReady(now);
        if (readySlot < 0) {
            // The "drying" hint is shown only if at least one slot is occupied, and only once; an
            // empty rack stays silent.
            for (int i = 0; i < DryingBatch.SLOTS; i++) {
                if (batch.variety(i) != null) {
                    player.sendOverlayMessage(Component.translatable("message.selrilia.drying"));
                    break;
                }
            }
            return;
        }
        Variety ready = batch.collect(readySlot, now);
        give(player, new ItemStack(SelriliaContent.DRY_FLOWERS.get(ready)));
        SelriliaSounds.at(level, worldPosition, SelriliaSounds.COLLECT, 0.30F, 1.1F);
        changed();
    }

    private static void give(Player player, ItemStack stack) {
        // If the inventory cannot take the stack, it drops at the player's feet instead of being
        // lost.
        if (!player.getInventory().add(stack)) {
            Block.popResource(player.level(), player.blockPosition(), stack);
        }
    }

    private void changed() {
        // setChanged marks the chunk for saving, and sendBlockUpdated sends the update packet
        // built from getUpdateTag.
        setChanged();
        if (level != null) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    void schedule() {
        if (level == null || level.isClientSide()) return;
        long now = level.getGameTime();
        // Long.MAX_VALUE is a sentinel for "nothing pending"; in that case no tick is scheduled.
        long next = Long.MAX_VALUE;
        for (int i = 0; i < DryingBatch.SLOTS; i++) {
            // Deadlines at or before now are already ready and need no tick. For example, with now
            // 1000 and deadlines 900, 1200 and 1500, the tick is scheduled 200 ticks ahead.
            if (batch.variety(i) != null && batch.deadline(i) > now) {
                next = Math.min(next, batch.deadline(i));
            }
        }
        if (next != Long.MAX_VALUE) {
            // The delay is clamped to int because scheduleTick takes an int delay.
            level.scheduleTick(
                    worldPosition, getBlockState().getBlock(), (int) Math.min(Integer.MAX_VALUE, next - now));
        }
    }

    public void deadlineReached() {
        changed();
        schedule();
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        // Only occupied slots are written, so a missing Flower key on load means an empty slot.
        output.putBoolean("Rope", batch.hasRope());
        for (int i = 0; i < DryingBatch.SLOTS; i++) {
            if (batch.variety(i) != null) {
                output.putString("Flower" + i, batch.variety(i).id());
                output.putLong("Deadline" + i, batch.deadline(i));
            }
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        Variety[] flowers = new Variety[DryingBatch.SLOTS];
        long[] deadlines = new long[DryingBatch.SLOTS];
        boolean rope = input.getBooleanOr("Rope", false);
        for (int i = 0; i < DryingBatch.SLOTS; i++) {
            // Without rope, every slot is left empty with deadline 0, whatever the tag holds.
            if (!rope) {
                continue;
            }
            String id = input.getStringOr("Flower" + i, "");
            for (Variety variety : Variety.values()) {
                // An id that matches no variety leaves the slot null.
                if (variety.id().equals(id)) {
                    flowers[i] = variety;
                }
            }
            deadlines[i] = input.getLongOr("Deadline" + i, 0L);
        }
        batch = DryingBatch.restore(new DryingBatch.Snapshot(rope, flowers, deadlines));
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider lookup) {
        // The client receives the same rope, flower and deadline fields that are saved to disk.
        return saveWithoutMetadata(lookup);
    }

    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        if (level != null && !level.isClientSide()) {
            // breakContents is given the current time, and each returned flower says whether it
            // drops as dry or fresh.
            DryingBatch.Contents contents = batch.breakContents(level.getGameTime());
            if (contents.rope()) {
                Block.popResource(level, pos, new ItemStack(SelriliaStations.ROPE));
            }
            for (DryingBatch.Flower flower : contents.flowers()) {
                Block.popResource(level, pos, new ItemStack((flower.dry() ? SelriliaContent.DRY_FLOWERS : SelriliaContent.FRESH_FLOWERS)
                        .get(flower.variety())));
            }
        }
        super.preRemoveSideEffects(pos, state);
    }
}
