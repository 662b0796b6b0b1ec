// Stand-in for Minecraft's vanilla creative tabs.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class CreativeModeTabs {
	public static final ResourceKey<CreativeModeTab> INGREDIENTS = register("ingredients");
	public static final ResourceKey<CreativeModeTab> FOOD_AND_DRINKS = register("food_and_drinks");

	private CreativeModeTabs() {
	}

	private static ResourceKey<CreativeModeTab> register(String path) {
		Identifier id = Identifier.withDefaultNamespace(path);
		// In this stub each tab has an empty icon and no display items, unlike the vanilla tabs.
		Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, id,
				CreativeModeTab.builder().title(Component.translatable("itemGroup." + path)).build());
		return ResourceKey.create(Registries.CREATIVE_MODE_TAB, id);
	}
}
