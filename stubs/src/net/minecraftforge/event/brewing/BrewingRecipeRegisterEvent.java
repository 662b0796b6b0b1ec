// Stand-in for Forge's brewing recipe registration event.
package net.minecraftforge.event.brewing;

import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraftforge.eventbus.api.bus.EventBus;

public record BrewingRecipeRegisterEvent(PotionBrewing.Builder getBuilder) {
	public static final EventBus<BrewingRecipeRegisterEvent> BUS = new EventBus<>();
}
