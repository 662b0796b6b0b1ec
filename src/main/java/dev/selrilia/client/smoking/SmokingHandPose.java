/*
 * Tilts and raises the arm holding a smoking item in first person while the local player is using
 * it. The offset eases in over the first 10 ticks and then bobs with a slow puff cycle.
 */
package dev.selrilia.client.smoking;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.selrilia.fabric.smoking.SmokingItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;

import org.joml.Matrix4f;

public final class SmokingHandPose {
	private SmokingHandPose() {
	}

	public static void apply(PoseStack pose, HumanoidArm arm) {
		LocalPlayer player = Minecraft.getInstance().player;
		if (player == null || !player.isUsingItem() || !(player.getUseItem().getItem() instanceof SmokingItem)) {
			return;
		}
		HumanoidArm active = player.getUsedItemHand() == InteractionHand.MAIN_HAND
				? player.getMainArm() : player.getMainArm().getOpposite();
		// Only the arm holding the used item moves; an off-hand use with a right main arm moves
		// the left arm.
		if (arm != active) return;

		float time = player.getTicksUsingItem() + Minecraft.getInstance().getDeltaTracker().getGameTimeDeltaPartialTick(false);
		// Ease is a quarter sine of time/10 clamped to 0..1, so it is about 0.71 at 5 ticks and 1
		// from 10 ticks on. Puff repeats every 24 ticks.
		float ease = (float) Math.sin(Math.clamp(time / 10.0f, 0.0f, 1.0f) * Math.PI / 2);
		float puff = (float) Math.sin(time * Math.PI / 12.0);
		// Side mirrors the x shift and the z rotation for the left arm.
		int side = arm == HumanoidArm.RIGHT ? 1 : -1;
		pose.translate(side * -0.30f * ease, 0.26f * ease + 0.018f * puff * ease, (0.12f + 0.01f * puff) * ease);
		pose.mulPose(new Matrix4f().rotation(Axis.ZP.rotationDegrees(side * (-55.0f + 3.0f * puff) * ease)));
	}
}
