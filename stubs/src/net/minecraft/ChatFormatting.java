// Stand-in for Minecraft's text formatting codes.
package net.minecraft;

public enum ChatFormatting {
	WHITE, YELLOW, AQUA, LIGHT_PURPLE, GRAY, DARK_GRAY, RED, DARK_GREEN
}
