// Stand-in for Minecraft's item rarity.
package net.minecraft.world.item;

import net.minecraft.ChatFormatting;

public enum Rarity {
	COMMON(ChatFormatting.WHITE), UNCOMMON(ChatFormatting.YELLOW), RARE(ChatFormatting.AQUA), EPIC(ChatFormatting.LIGHT_PURPLE);

	private final ChatFormatting color;

	Rarity(ChatFormatting color) {
		this.color = color;
	}

	public ChatFormatting color() {
		return color;
	}
}
