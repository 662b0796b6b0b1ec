// Stand-in for Minecraft's constant number provider.
package net.minecraft.world.level.storage.loot.providers.number.ints;

public record ConstantValue(int value) {
}
