// Stand-in for Minecraft's first-person hand renderer: records each arm's final pose.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.entity.HumanoidArm;

import org.joml.Matrix4f;

public class FirstPersonHandsAndItemsRenderer {
	public final Map<HumanoidArm, Matrix4f> armPoses = new EnumMap<>(HumanoidArm.class);

	public void renderArmWithItem(PoseStack pose, HumanoidArm arm) {
		pose.pushPose();
		// Equip progress is fixed at 0, unlike Minecraft, which passes the hand's current equip
		// progress.
		applyItemArmTransform(pose, arm, 0.0F);
		armPoses.put(arm, new Matrix4f(pose.last().pose()));
		pose.popPose();
	}

	private void applyItemArmTransform(PoseStack pose, HumanoidArm arm, float inverseArmHeight) {
		int side = arm == HumanoidArm.RIGHT ? 1 : -1;
		pose.translate(side * 0.56F, -0.52F + inverseArmHeight * -0.6F, -0.72F);
	}
}
