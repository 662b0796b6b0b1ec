// Stand-in for Minecraft's voxel shape: a list of boxes in block units.
package net.minecraft.world.phys.shapes;

import java.util.List;

public record VoxelShape(List<double[]> boxes) {
	public VoxelShape optimize() {
		return this;
	}

	public boolean isEmpty() {
		return boxes.isEmpty();
	}
}
