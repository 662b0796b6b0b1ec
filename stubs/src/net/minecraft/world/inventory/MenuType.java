// Stand-in for Minecraft's menu type.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;

public final class MenuType<T extends AbstractContainerMenu> {
	private final MenuSupplier<T> supplier;

	/**
	 * This stub ignores the feature flags.
	 */
	public MenuType(MenuSupplier<T> supplier, FeatureFlagSet flags) {
		this.supplier = supplier;
	}

	public T create(int id, Inventory inventory) {
		return supplier.create(id, inventory);
	}

	public interface MenuSupplier<T extends AbstractContainerMenu> {
		T create(int id, Inventory inventory);
	}
}
