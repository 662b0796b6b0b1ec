// Stand-in for Minecraft's use effects component.
package net.minecraft.world.item.component;

public record UseEffects(boolean canSprint, boolean interactVibrations, float speedMultiplier) {
}
