// Stand-in for Minecraft's loot container block entity: fills itself from its loot table when first opened.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;

public abstract class RandomizableContainerBlockEntity extends BlockEntity implements Container {
	private final ItemStack[] items = new ItemStack[27];
	private Identifier lootTable;
	private long lootTableSeed;

	protected RandomizableContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
		Arrays.fill(items, ItemStack.EMPTY);
	}

	public void setLootTable(Identifier table, long seed) {
		lootTable = table;
		lootTableSeed = seed;
	}

	public void unpackLootTable(Player player) {
		if (lootTable != null && level instanceof ServerLevel server) {
			LootTable table = server.getServer().getLootTable(lootTable);
			lootTable = null;
			table.fill(this, new LootParams.Builder(server).create(), lootTableSeed);
		}
	}

	@Override
	public int getContainerSize() {
		return items.length;
	}

	@Override
	public ItemStack getItem(int slot) {
		return items[slot];
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		items[slot] = stack;
	}
}
