/*
 * Registers a wild plant block and block item for each variety, then the feature types and the
 * chest loot listener. It also supplies the spawn chances that placement reads. A variety's chance
 * in a biome is its group chance if the biome carries that variety's preferred tag, and its lower
 * fallback chance otherwise; GREENBUD gets the same chance everywhere. initialize must run after
 * SelriliaContent has filled its seed map, and it acts only on its first successful call.
 */
package dev.selrilia.fabric.worldgen;

import dev.selrilia.domain.Variety;
import dev.selrilia.fabric.SelriliaContent;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class SelriliaWorldgen {
    /**
     * Filled by initialize with the registered block for each variety. WildPatchPlacement reads
     * its default state from this map.
     */
    public static final Map<Variety, SelriliaWildPlant> WILD_PLANTS = new EnumMap<>(Variety.class);
    private static boolean initialized;

    private SelriliaWorldgen() {
    }

    /**
     * Base chance, used in preferred biomes and as the first gate on the roll in
     * WildPatchPlacement.
     */
    public static double groupChance(final Variety variety) {
        return switch (variety) {
            case GREENBUD -> 0.20;
            case PURPLE_MIST -> 0.07;
            case AZURE_DREAM -> 0.05;
            case EDEN_BLOOM -> 0.02;
        };
    }

    /**
     * Only biomeKeys uses these lists. The chance lookup checks the preferred biome tag instead.
     */
    public static List<String> biomePaths(final Variety variety) {
        return switch (variety) {
            case GREENBUD -> List.of();
            case PURPLE_MIST -> List.of(
                    "birch_forest",
                    "old_growth_birch_forest",
                    "taiga",
                    "snowy_taiga",
                    "old_growth_pine_taiga",
                    "old_growth_spruce_taiga"
            );
            case AZURE_DREAM -> List.of(
                    "flower_forest",
                    "savanna",
                    "savanna_plateau",
                    "windswept_savanna"
            );
            case EDEN_BLOOM -> List.of("cherry_grove", "lush_caves");
        };
    }

    /**
     * Chance outside preferred biomes. GREENBUD's value equals its group chance, so its odds do
     * not depend on the biome.
     */
    public static double fallbackChance(final Variety variety) {
        return switch (variety) {
            case GREENBUD -> 0.20;
            case PURPLE_MIST -> 0.02;
            case AZURE_DREAM -> 0.01;
            case EDEN_BLOOM -> 0.005;
        };
    }

    /**
     * Looks up the tag preferred/<variety id> in this mod's namespace. For example, PURPLE_MIST
     * gives 0.07 in a tagged biome and 0.02 elsewhere.
     */
    public static double groupChance(final Variety variety, final Holder<Biome> biome) {
        if (variety == Variety.GREENBUD) {
            return groupChance(variety);
        }
        final TagKey<Biome> tag = TagKey.create(
                Registries.BIOME,
                SelriliaContent.id("preferred/" + variety.id())
        );
        return biome.is(tag) ? groupChance(variety) : fallbackChance(variety);
    }

    public static List<ResourceKey<Biome>> biomeKeys(final Variety variety) {
        return biomePaths(variety).stream()
                .map(path -> ResourceKey.create(Registries.BIOME, Identifier.withDefaultNamespace(path)))
                .toList();
    }

    public static void initialize() {
        if (initialized) {
            return;
        }
        // A full seed map is used as the sign that SelriliaContent has run. The chest loot pools
        // look up seeds by variety.
        if (SelriliaContent.SEEDS.size() != Variety.values().length) {
            throw new IllegalStateException("Initialize SelriliaContent before SelriliaWorldgen");
        }
        for (final Variety variety : Variety.values()) {
            final Identifier id = SelriliaContent.id(variety.id() + "_wild");
            final SelriliaWildPlant block = new SelriliaWildPlant(
                    variety,
                    BlockBehaviour.Properties.ofFullCopy(Blocks.SHORT_GRASS)
                            .setId(ResourceKey.create(Registries.BLOCK, id))
                            .noLootTable()
            );
            WILD_PLANTS.put(variety, Registry.register(BuiltInRegistries.BLOCK, id, block));
            SelriliaContent.registerItem(variety.id() + "_wild",
                    new BlockItem(block, SelriliaContent.itemProperties(variety.id() + "_wild")
                            .useBlockDescriptionPrefix()
                            .rarity(SelriliaContent.rarity(variety))));
        }
        SelriliaFeatureTypes.initialize();
        SelriliaChestLoot.initialize();
        // The flag is set last, so a failure earlier in this method leaves it false.
        initialized = true;
    }
}
