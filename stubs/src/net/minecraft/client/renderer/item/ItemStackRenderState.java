// Stand-in for Minecraft's item render state: holds the stack to draw.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

public class ItemStackRenderState {
	ItemStack stack = ItemStack.EMPTY;

	public boolean isEmpty() {
		return stack.isEmpty();
	}

	public void submit(PoseStack pose, SubmitNodeCollector collector, int light, int overlay, int outline) {
		// Overlay and outline are ignored here.
		collector.items.add(new SubmitNodeCollector.SubmittedItem(new Matrix4f(pose.last().pose()), stack, light));
	}
}
