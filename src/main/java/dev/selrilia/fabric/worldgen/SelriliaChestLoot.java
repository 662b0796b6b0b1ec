/*
 * Adds each variety's seeds to vanilla chest loot tables as they load. chance and tablePaths map a
 * variety to a drop probability and to a set of chest table paths. initialize registers a loot
 * table load listener that, for every table in the minecraft namespace, appends one extra pool for
 * each variety whose set contains that table's path.
 */
package dev.selrilia.fabric.worldgen;

import dev.selrilia.domain.Variety;
import dev.selrilia.fabric.SelriliaContent;

import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraftforge.event.LootTableLoadEvent;

public final class SelriliaChestLoot {
    private SelriliaChestLoot() {
    }

    /**
     * Probability that a variety's pool yields its seed. The values fall from 0.10 for GREENBUD to
     * 0.015 for EDEN_BLOOM, and the switch covers every variety.
     */
    public static float chance(final Variety variety) {
        return switch (variety) {
            case GREENBUD -> 0.10F;
            case PURPLE_MIST -> 0.06F;
            case AZURE_DREAM -> 0.03F;
            case EDEN_BLOOM -> 0.015F;
        };
    }

    /**
     * Only the path part of the table identifier is matched. A path may belong to several
     * varieties, and chests/shipwreck_supply belongs to both GREENBUD and PURPLE_MIST, so such a
     * table gets one pool per matching variety.
     */
    public static Set<String> tablePaths(final Variety variety) {
        return switch (variety) {
            case GREENBUD -> Set.of(
                    "chests/village/village_plains_house",
                    "chests/village/village_desert_house",
                    "chests/village/village_savanna_house",
                    "chests/village/village_snowy_house",
                    "chests/village/village_taiga_house",
                    "chests/shipwreck_supply"
            );
            case PURPLE_MIST -> Set.of(
                    "chests/abandoned_mineshaft",
                    "chests/igloo_chest",
                    "chests/jungle_temple",
                    "chests/shipwreck_supply"
            );
            case AZURE_DREAM -> Set.of(
                    "chests/simple_dungeon",
                    "chests/desert_pyramid",
                    "chests/jungle_temple",
                    "chests/abandoned_mineshaft"
            );
            case EDEN_BLOOM -> Set.of(
                    "chests/woodland_mansion",
                    "chests/ancient_city",
                    "chests/bastion_treasure",
                    "chests/bastion_bridge",
                    "chests/bastion_hoglin_stable",
                    "chests/bastion_other",
                    "chests/end_city_treasure"
            );
        };
    }

    public static void initialize() {
        LootTableLoadEvent.BUS.addListener(event -> {
            final Identifier key = event.getName();
            final LootTable table = event.getTable();
            // Tables outside the minecraft namespace are skipped, so a table from another
            // namespace with the same path gets no pools.
            if (table == null || !key.getNamespace().equals("minecraft")) {
                return;
            }
            for (final Variety variety : Variety.values()) {
                if (!tablePaths(variety).contains(key.getPath())) {
                    continue;
                }
                // Each matching variety adds its own independent one-roll pool, gated by that
                // variety's chance. For example, jungle_temple gains a 6% PURPLE_MIST pool and a
                // separate 3% AZURE_DREAM pool.
                table.addPool(WorldgenVersionCompat.oneRollPool()
                        .when(LootItemRandomChanceCondition.randomChance(chance(variety)))
                        .add(LootItem.lootTableItem(SelriliaContent.SEEDS.get(variety)))
                        .build());
            }
        });
    }
}
