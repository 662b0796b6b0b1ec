// Stand-in for Minecraft's block entity renderer: extract then submit.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public interface BlockEntityRenderer<T extends BlockEntity, S extends BlockEntityRenderState> {
	S createRenderState();

	default void extractRenderState(T entity, S state, float partialTick, Vec3 cameraPosition,
			ModelFeatureRenderer.CrumblingOverlay overlay) {
		state.blockPos = entity.getBlockPos();
		// Light is a fixed value here, not Minecraft's light read at the block position.
		state.lightCoords = 0xF000F0;
	}

	void submit(S state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState cameraState);
}
