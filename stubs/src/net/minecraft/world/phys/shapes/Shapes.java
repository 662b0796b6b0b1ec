// Stand-in for Minecraft's shape helpers.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

public final class Shapes {
	private Shapes() {
	}

	public static VoxelShape empty() {
		return new VoxelShape(List.of());
	}

	public static VoxelShape box(double x0, double y0, double z0, double x1, double y1, double z1) {
		return new VoxelShape(List.<double[]>of(new double[] {x0, y0, z0, x1, y1, z1}));
	}

	public static VoxelShape or(VoxelShape a, VoxelShape b) {
		// Concatenates boxes, while Minecraft joins them into one shape.
		List<double[]> boxes = new ArrayList<>(a.boxes());
		boxes.addAll(b.boxes());
		return new VoxelShape(List.copyOf(boxes));
	}
}
