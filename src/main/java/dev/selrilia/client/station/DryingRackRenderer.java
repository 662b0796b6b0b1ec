/*
 * Draws the flowers hanging on a drying rack block. Each frame, extractRenderState copies the
 * rack's batch into a State: per slot, an item render state (dried or fresh flowers, chosen by
 * readiness at the current game time) and a sideways offset, plus a yaw taken from the block's
 * facing. submit then reads only that State, turning the pose about the block centre and drawing
 * each non-empty slot upside down at its offset. The State is reused between calls, so extract
 * rewrites every slot each time.
 */
package dev.selrilia.client.station;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.selrilia.domain.DryingBatch;
import dev.selrilia.domain.Variety;
import dev.selrilia.fabric.SelriliaContent;
import dev.selrilia.fabric.station.DryingRackEntity;
import dev.selrilia.fabric.station.StationBlock;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Renders a rack's flowers at per-slot offsets, sampling live state
 * through the extract/submit split.
 */
final class DryingRackRenderer implements BlockEntityRenderer<DryingRackEntity, DryingRackRenderer.State> {
    private final ItemModelResolver items;

    /**
     * Per-frame snapshot filled by extractRenderState and read by submit; both arrays are indexed
     * by slot.
     */
    static final class State extends BlockEntityRenderState {
        final ItemStackRenderState[] flowers = {
            new ItemStackRenderState(), new ItemStackRenderState(), new ItemStackRenderState()
        };
        final double[] offsets = new double[DryingBatch.SLOTS];
        /**
         * Yaw in degrees about the vertical axis, derived from the block's facing.
         */
        float rotation;
    }

    DryingRackRenderer(BlockEntityRendererProvider.Context context) {
        this.items = context.itemModelResolver();
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(
            DryingRackEntity entity,
            State state,
            float partialTick,
            Vec3 cameraPosition,
            ModelFeatureRenderer.CrumblingOverlay overlay) {
        BlockEntityRenderer.super.extractRenderState(entity, state, partialTick, cameraPosition, overlay);
        DryingBatch batch = entity.batch();
        Direction facing = entity.getBlockState().getValue(StationBlock.FACING);
        // North and any other direction give 0, so a north-facing rack is drawn unrotated; south
        // is 180, east 270, west 90.
        state.rotation = switch (facing) {
            case SOUTH -> 180;
            case EAST -> 270;
            case WEST -> 90;
            default -> 0;
        };
        // Without a level the game time falls back to 0, and that value is what the readiness
        // check below sees.
        long gameTime = entity.getLevel() == null ? 0 : entity.getLevel().getGameTime();
        for (int slot = 0; slot < DryingBatch.SLOTS; slot++) {
            // The offset comes from the slot together with the block's LEFT and RIGHT properties,
            // so the same slot can land at different positions as those properties change.
            state.offsets[slot] = batch.displayOffset(
                    slot,
                    entity.getBlockState().getValue(StationBlock.LEFT),
                    entity.getBlockState().getValue(StationBlock.RIGHT));
            Variety variety = batch.variety(slot);
            // A slot with no variety gets the empty stack, which submit skips; otherwise the
            // variety's dried item is used once the slot is ready and its fresh item before that.
            ItemStack flowerStack = variety == null
                    ? ItemStack.EMPTY
                    : new ItemStack((batch.isReady(slot, gameTime)
                                    ? SelriliaContent.DRY_FLOWERS
                                    : SelriliaContent.FRESH_FLOWERS)
                            .get(variety));
            items.updateForTopItem(
                    state.flowers[slot],
                    flowerStack,
                    ItemDisplayContext.FIXED,
                    entity.getLevel(),
                    null,
                    slot);
        }
    }

    @Override
    public void submit(State state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState cameraState) {
        pose.pushPose();
        pose.translate(0.5, 0.0, 0.5);
        // Rotating after the move to the block centre spins the rack about its middle rather than
        // its corner.
        pose.mulPose(new Matrix4f().rotation(Axis.YP.rotationDegrees(state.rotation)));
        for (int slot = 0; slot < DryingBatch.SLOTS; slot++) {
            if (state.flowers[slot].isEmpty()) {
                continue;
            }
            pose.pushPose();
            // The offset is applied in the rotated frame, so slots stay spread along the rack's
            // own axis; 0.57 is a fixed height in blocks, and the 0.28 scale then shrinks the item
            // model.
            pose.translate(state.offsets[slot], 0.57, 0.0);
            pose.scale(0.28F, 0.28F, 0.28F);
            // Turn the flower upside down.
            pose.mulPose(new Matrix4f().rotation(Axis.ZP.rotationDegrees(180)));
            state.flowers[slot].submit(pose, collector, state.lightCoords, OverlayTexture.NO_OVERLAY, 0);
            pose.popPose();
        }
        // Balances the outer push so the caller's pose is left as it was.
        pose.popPose();
    }
}
