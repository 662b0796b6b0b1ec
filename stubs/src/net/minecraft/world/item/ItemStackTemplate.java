// Stand-in for Minecraft's item stack template.
package net.minecraft.world.item;

public record ItemStackTemplate(Item item, int count) {
	public ItemStack create() {
		return new ItemStack(item, count);
	}
}
