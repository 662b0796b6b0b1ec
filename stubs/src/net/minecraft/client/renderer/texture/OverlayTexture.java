// Stand-in for Minecraft's overlay texture constants.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
	public static final int NO_OVERLAY = 0;

	private OverlayTexture() {
	}
}
