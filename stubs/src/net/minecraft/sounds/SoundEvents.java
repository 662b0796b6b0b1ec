// Stand-in for Minecraft's vanilla sounds.
package net.minecraft.sounds;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
	public static final SoundEvent EMPTY = register("intentionally_empty");
	public static final SoundEvent AMETHYST_BLOCK_CHIME = register("block.amethyst_block.chime");
	public static final SoundEvent CAMPFIRE_CRACKLE = register("block.campfire.crackle");
	public static final SoundEvent GENERIC_DRINK = register("entity.generic.drink");

	private SoundEvents() {
	}

	private static SoundEvent register(String path) {
		Identifier id = Identifier.withDefaultNamespace(path);
		return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
	}
}
