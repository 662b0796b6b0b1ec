// Stand-in for Minecraft's feature flag set.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
}
