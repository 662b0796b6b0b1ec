package dev.selrilia.fabric.station;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Version-dependent fuel lookups: the level's fuel values decide what burns and for how long. */
final class FuelVersionCompat {
    private FuelVersionCompat() {}

    static boolean isFuel(Level level, ItemStack stack) {
        return level.fuelValues().isFuel(stack);
    }

    /** Burn time in ticks, 0 for an item that does not burn. */
    static int burnDuration(ServerLevel level, MachineEntity machine, ItemStack stack) {
        return level.fuelValues().burnDuration(stack);
    }
}
