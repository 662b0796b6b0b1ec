// Stand-in for Minecraft's loot container block entity: unpacks its loot table for the player who opens its menu.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.RandomizableContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public abstract class RandomizableContainerBlockEntity extends BlockEntity implements RandomizableContainer, MenuProvider {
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

	@Override
	public Identifier getLootTable() {
		return lootTable;
	}

	@Override
	public void setLootTable(Identifier table) {
		lootTable = table;
	}

	@Override
	public long getLootTableSeed() {
		return lootTableSeed;
	}

	/**
	 * Opens for any player, while Minecraft first checks canOpen and gives null when refused.
	 */
	@Override
	public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
		unpackLootTable(inventory.player);
		return createMenu(id, inventory);
	}

	protected abstract AbstractContainerMenu createMenu(int id, Inventory inventory);

	@Override
	public int getContainerSize() {
		return items.length;
	}

	/**
	 * Slots are read and written without unpacking loot first, unlike Minecraft.
	 */
	@Override
	public ItemStack getItem(int slot) {
		return items[slot];
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		items[slot] = stack;
	}
}
