// Stand-in for Minecraft's render submission collector: submitted items are recorded with their pose.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

public final class SubmitNodeCollector {
	public record SubmittedItem(Matrix4f pose, ItemStack stack, int light) {
	}

	public final List<SubmittedItem> items = new ArrayList<>();
}
