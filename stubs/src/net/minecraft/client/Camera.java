// Stand-in for Minecraft's camera: fills the frame's projection.
package net.minecraft.client;

import net.minecraft.client.renderer.state.level.CameraRenderState;

public class Camera {
	public void extractRenderState(CameraRenderState state, DeltaTracker delta) {
		state.projectionMatrix = new org.joml.Matrix4f().perspective((float) Math.toRadians(70), 16.0F / 9.0F, 0.05F, 1024.0F);
	}
}
