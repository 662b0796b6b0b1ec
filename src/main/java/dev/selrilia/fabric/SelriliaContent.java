/*
 * Registers one crop block and its items for every Variety, plus the progression items, and keeps
 * them in static maps and fields for other classes to read. initialize must run before anything
 * reads the maps or fields. Until then the maps are empty and the item fields are null.
 * itemProperties and registerItem build ids from the same name, so an item's property key matches
 * its registry id.
 */
package dev.selrilia.fabric;

import dev.selrilia.domain.Variety;
import dev.selrilia.fabric.progression.HeartItem;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class SelriliaContent {
    /**
     * Each map is keyed by Variety and filled in initialize with one entry per constant. EnumMap
     * iterates in enum declaration order.
     */
    public static final Map<Variety, SelriliaCrop> CROPS = new EnumMap<>(Variety.class);
    public static final Map<Variety, Item> SEEDS = new EnumMap<>(Variety.class);
    public static final Map<Variety, Item> FRESH_FLOWERS = new EnumMap<>(Variety.class);
    public static final Map<Variety, Item> DRY_FLOWERS = new EnumMap<>(Variety.class);
    public static final Map<Variety, Item> EXTRACTS = new EnumMap<>(Variety.class);

    /**
     * These stay null until initialize assigns them.
     */
    public static Item GREENBUD_ESSENCE;
    public static Item PURPLE_CATALYST;
    public static Item AZURE_CATALYST;
    public static Item EDEN_CATALYST;
    public static Item SELRILIA_HEART;

    /**
     * List.of rejects null elements, so calling this before initialize throws
     * NullPointerException.
     */
    public static List<Item> progressionItems() {
        return List.of(GREENBUD_ESSENCE, PURPLE_CATALYST, AZURE_CATALYST, EDEN_CATALYST, SELRILIA_HEART);
    }

    /**
     * Guards initialize so a second call does not register the same ids again.
     */
    private static boolean initialized;

    private SelriliaContent() {}

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("selrilia", path);
    }

    /**
     * The key is built from the same id that registerItem uses. Callers must pass the same name to
     * both.
     */
    public static Item.Properties itemProperties(String name) {
        return new Item.Properties()
                .setId(ResourceKey.create(Registries.ITEM, id(name)));
    }

    public static Item registerItem(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, id(name), item);
    }

    public static void initialize() {
        if (initialized) {
            return;
        }

        // For GREENBUD this registers greenbud_crop, greenbud_seeds, greenbud_flower,
        // greenbud_dried_flower and greenbud_extract.
        for (Variety variety : Variety.values()) {
            Identifier blockId = id(variety.id() + "_crop");
            // noLootTable means drops come only from SelriliaCrop.getDrops and its
            // Variety.harvest rolls.
            SelriliaCrop crop = new SelriliaCrop(
                    variety,
                    BlockBehaviour.Properties.ofFullCopy(Blocks.WHEAT)
                            .setId(ResourceKey.create(Registries.BLOCK, blockId))
                            .noLootTable());

            Registry.register(BuiltInRegistries.BLOCK, blockId, crop);
            CROPS.put(variety, crop);

            // The seeds, both flowers and the extract all share the variety's rarity.
            Rarity rarity = rarity(variety);
            String seedId = variety.id() + "_seeds";
            // The seed item is a BlockItem, so using it plants this variety's crop block.
            SEEDS.put(
                    variety,
                    registerItem(seedId, new BlockItem(
                            crop, itemProperties(seedId).rarity(rarity).useItemDescriptionPrefix())));
            FRESH_FLOWERS.put(
                    variety, simple(variety.id() + "_flower", rarity));
            DRY_FLOWERS.put(
                    variety, simple(variety.id() + "_dried_flower", rarity));

            String extractId = variety.id() + "_extract";
            EXTRACTS.put(
                    variety,
                    registerItem(
                            extractId,
                            new Item(itemProperties(extractId).rarity(rarity).stacksTo(Item.DEFAULT_MAX_STACK_SIZE))));
        }

        // Each catalyst takes the rarity of the variety it is paired with here.
        GREENBUD_ESSENCE = simple("greenbud_essence", rarity(Variety.GREENBUD));
        PURPLE_CATALYST = simple("purple_catalyst", rarity(Variety.PURPLE_MIST));
        AZURE_CATALYST = simple("azure_catalyst", rarity(Variety.AZURE_DREAM));
        EDEN_CATALYST = simple("eden_catalyst", rarity(Variety.EDEN_BLOOM));
        SELRILIA_HEART = registerItem(
                "selrilia_heart",
                new HeartItem(itemProperties("selrilia_heart").rarity(Rarity.UNCOMMON)));

        // The flag is set only after every registration succeeds, so a failure partway leaves it
        // false.
        initialized = true;
    }

    private static Item simple(String name, Rarity rarity) {
        return registerItem(name, new Item(itemProperties(name).rarity(rarity)));
    }

    /**
     * The switch expression has no default, so adding a Variety constant without a case stops
     * compilation.
     */
    public static Rarity rarity(Variety variety) {
        return switch (variety) {
            case GREENBUD -> Rarity.COMMON;
            case EDEN_BLOOM -> Rarity.UNCOMMON;
            case AZURE_DREAM -> Rarity.RARE;
            case PURPLE_MIST -> Rarity.EPIC;
        };
    }
}
