// Stand-in for Minecraft's block entity data packet.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

public record ClientboundBlockEntityDataPacket(BlockPos pos, CompoundTag tag) implements Packet {
	public static ClientboundBlockEntityDataPacket create(BlockEntity entity) {
		// Passes null registries to getUpdateTag, unlike Minecraft.
		return new ClientboundBlockEntityDataPacket(entity.getBlockPos(), entity.getUpdateTag(null));
	}
}
