// Stand-in for Minecraft's vanilla potions.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Potions {
	public static final Holder<Potion> WATER = register("water");
	public static final Holder<Potion> AWKWARD = register("awkward");

	private Potions() {
	}

	private static Holder<Potion> register(String name) {
		return Registry.registerForHolder(BuiltInRegistries.POTION, Identifier.withDefaultNamespace(name), new Potion(name));
	}
}
