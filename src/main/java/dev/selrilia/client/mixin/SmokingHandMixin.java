/*
 * Hooks the end of the first-person arm transform so the smoking pose is layered on top of the
 * vanilla arm and item placement already on the pose stack, with SmokingHandPose deciding whether
 * anything changes.
 */
package dev.selrilia.client.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.selrilia.client.smoking.SmokingHandPose;

import net.minecraft.client.renderer.FirstPersonHandsAndItemsRenderer;
import net.minecraft.world.entity.HumanoidArm;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FirstPersonHandsAndItemsRenderer.class)
public abstract class SmokingHandMixin {
	@Inject(method = "applyItemArmTransform", at = @At("TAIL"))
	private void selrilia$smokingHand(PoseStack pose, HumanoidArm arm, float height, CallbackInfo ci) {
		SmokingHandPose.apply(pose, arm);
	}
}
