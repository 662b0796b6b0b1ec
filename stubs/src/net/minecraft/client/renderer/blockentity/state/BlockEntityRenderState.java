// Stand-in for Minecraft's block entity render state.
package net.minecraft.client.renderer.blockentity.state;

import net.minecraft.core.BlockPos;

public class BlockEntityRenderState {
	public BlockPos blockPos;
	public int lightCoords;
}
