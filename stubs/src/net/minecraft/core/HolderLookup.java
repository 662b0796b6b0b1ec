// Stand-in for Minecraft's holder lookup.
package net.minecraft.core;

public interface HolderLookup {
	interface Provider {
	}
}
