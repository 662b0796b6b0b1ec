// Stand-in for Minecraft's menu data slot.
package net.minecraft.world.inventory;

public final class DataSlot {
	private int value;

	public static DataSlot standalone() {
		return new DataSlot();
	}

	public int get() {
		return value;
	}

	public void set(int value) {
		this.value = value;
	}
}
