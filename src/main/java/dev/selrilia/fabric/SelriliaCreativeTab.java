/*
 * Registers one creative tab whose contents are read lazily from the static content maps and lists
 * of several content classes. Because both lambdas run later, those classes only need to be
 * initialized before the tab is first shown. Registering before they are initialized is allowed.
 */
package dev.selrilia.fabric;

import dev.selrilia.domain.Variety;
import dev.selrilia.fabric.potion.SelriliaPotions;
import dev.selrilia.fabric.smoking.SmokingContent;
import dev.selrilia.fabric.station.SelriliaStations;
import dev.selrilia.fabric.worldgen.SelriliaWorldgen;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public final class SelriliaCreativeTab {
    private static boolean initialized;

    private SelriliaCreativeTab() {}

    /**
     * A second call returns early, so the tab is registered only once.
     */
    public static void initialize() {
        if (initialized) {
            return;
        }

        // The icon and displayItems lambdas run when the tab is shown, not here. SelriliaContent
        // and the other content classes must already be initialized by then.
        Registry.register(
                BuiltInRegistries.CREATIVE_MODE_TAB,
                SelriliaContent.id("selrilia"),
                CreativeModeTab.builder()
                        .title(Component.translatable("itemGroup.selrilia"))
                        .icon(() -> new ItemStack(SelriliaContent.FRESH_FLOWERS.get(Variety.GREENBUD)))
                        .displayItems((parameters, output) -> {
                            // The entries are grouped by kind, and each EnumMap lists its
                            // varieties in declaration order: GREENBUD, PURPLE_MIST, AZURE_DREAM,
                            // EDEN_BLOOM.
                            SelriliaContent.SEEDS.values().forEach(output::accept);
                            SelriliaContent.FRESH_FLOWERS.values().forEach(output::accept);
                            SelriliaContent.DRY_FLOWERS.values().forEach(output::accept);
                            SelriliaContent.EXTRACTS.values().forEach(output::accept);
                            SelriliaContent.progressionItems().forEach(output::accept);
                            SelriliaStations.items().forEach(output::accept);
                            SelriliaWorldgen.WILD_PLANTS.values().forEach(output::accept);
                            SelriliaPotions.displayStacks().forEach(output::accept);
                            SmokingContent.JOINTS.values().forEach(output::accept);
                        })
                        .build());
        // The flag is set only after registration returns.
        initialized = true;
    }
}
