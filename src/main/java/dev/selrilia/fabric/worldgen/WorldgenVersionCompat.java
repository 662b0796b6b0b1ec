/*
 * Builds a loot pool builder with exactly one roll, wrapping the constant in a direct holder.
 */
package dev.selrilia.fabric.worldgen;

import net.minecraft.core.Holder;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.providers.number.ints.ConstantValue;

final class WorldgenVersionCompat {
    private WorldgenVersionCompat() {
    }

    static LootPool.Builder oneRollPool() {
        return LootPool.lootPool().setRolls(Holder.direct(new ConstantValue(1)));
    }
}
