// Stand-in for Minecraft's frame timing.
package net.minecraft.client;

public interface DeltaTracker {
	DeltaTracker ONE = realTime -> 1.0F;

	float getGameTimeDeltaPartialTick(boolean realTime);
}
