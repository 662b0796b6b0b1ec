// Stand-in for Minecraft's camera render state.
package net.minecraft.client.renderer.state.level;

import org.joml.Matrix4f;

public class CameraRenderState {
	public Matrix4f projectionMatrix = new Matrix4f();
}
