// Stand-in for Minecraft's model feature renderer.
package net.minecraft.client.renderer.feature;

public final class ModelFeatureRenderer {
	private ModelFeatureRenderer() {
	}

	public record CrumblingOverlay(int progress) {
	}
}
