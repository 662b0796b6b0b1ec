// Stand-in for Forge's loot table load event.
package net.minecraftforge.event;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.eventbus.api.bus.EventBus;

public record LootTableLoadEvent(Identifier getName, LootTable getTable) {
	public static final EventBus<LootTableLoadEvent> BUS = new EventBus<>();
}
