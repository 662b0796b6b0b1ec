/*
 * Forge entry point that wires the mod's shared content into Forge lifecycle events when the mod
 * is constructed. Registry content is deferred to RegisterEvent on the mod bus. Recipe book, chest
 * loot, heart upgrade and rack load hooks are set up eagerly, and client setup runs only on the
 * physical client.
 */
package dev.selrilia;

import dev.selrilia.client.station.ForgeClient;
import dev.selrilia.fabric.SelriliaContent;
import dev.selrilia.fabric.SelriliaRecipeBook;
import dev.selrilia.fabric.progression.HeartUpgrades;
import dev.selrilia.fabric.station.SelriliaStations;
import dev.selrilia.fabric.station.RackLoadLifecycle;
import dev.selrilia.fabric.worldgen.SelriliaChestLoot;
import dev.selrilia.forge.ForgeContent;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(Selrilia.MOD_ID)
public final class Selrilia {
	public static final String MOD_ID = "selrilia";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	public Selrilia(FMLJavaModLoadingContext context) {
		var bus = RegisterEvent.getBus(context.getModBusGroup());
		bus.addListener(ForgeContent::register);
		SelriliaRecipeBook.initialize();
		SelriliaChestLoot.initialize();
		HeartUpgrades.initialize();
		RackLoadLifecycle.initialize();
		BuildCreativeModeTabContentsEvent.BUS.addListener(event -> {
			// Only the vanilla Ingredients tab receives entries, and every other tab event returns
			// untouched. The event itself serves as the tab output, so items are appended in this
			// group order: seeds, fresh flowers, dry flowers, extracts, progression items, then
			// station items.
			if (!event.getTabKey().equals(CreativeModeTabs.INGREDIENTS)) return;
			CreativeModeTab.Output output = event;
			SelriliaContent.SEEDS.values().forEach(output::accept);
			SelriliaContent.FRESH_FLOWERS.values().forEach(output::accept);
			SelriliaContent.DRY_FLOWERS.values().forEach(output::accept);
			SelriliaContent.EXTRACTS.values().forEach(output::accept);
			SelriliaContent.progressionItems().forEach(output::accept);
			SelriliaStations.items().forEach(output::accept);
		});
		// The physical distribution check keeps client-side setup off a dedicated server.
		if (FMLEnvironment.dist == Dist.CLIENT) ForgeClient.initialize(context);
		LOGGER.info("Selrilia Forge: native lifecycle adapters initialized");
	}
}
