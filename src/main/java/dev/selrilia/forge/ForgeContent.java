/*
 * Registers Selrilia's blocks, items, effects, potions, sounds, block entities, menus, feature
 * types and creative tab on Forge, one group per RegisterEvent. register runs once per registry
 * event and executes only the branch whose registry matches, doing nothing for any other registry.
 * Each branch stores what it registers in static fields of the shared content classes, and later
 * branches read those fields. items() reads the crops and wild plants that blocks() put in the
 * maps, and the block entity types read the station blocks, so the block event must have run
 * before either.
 */
package dev.selrilia.forge;

import dev.selrilia.domain.TripStyle;
import dev.selrilia.domain.Variety;
import dev.selrilia.fabric.SelriliaContent;
import dev.selrilia.fabric.SelriliaCreativeTab;
import dev.selrilia.fabric.SelriliaCrop;
import dev.selrilia.fabric.potion.SelriliaPotions;
import dev.selrilia.fabric.progression.HeartItem;
import dev.selrilia.fabric.smoking.SmokingContent;
import dev.selrilia.fabric.smoking.SmokingItem;
import dev.selrilia.fabric.sound.SelriliaSounds;
import dev.selrilia.fabric.station.DryingRackEntity;
import dev.selrilia.fabric.station.SelriliaStations;
import dev.selrilia.fabric.station.MachineEntity;
import dev.selrilia.fabric.station.RackBlock;
import dev.selrilia.fabric.station.StationBlock;
import dev.selrilia.fabric.station.StationMenu;
import dev.selrilia.fabric.worldgen.SelriliaFeatureTypes;
import dev.selrilia.fabric.worldgen.SelriliaWildPlant;
import dev.selrilia.fabric.worldgen.SelriliaWorldgen;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Selrilia's contents for Forge: blocks, items, sounds, potions, block
 * entities, menus, feature types and the creative tab, registered from a
 * {@code RegisterEvent} by switching on the event's registry.
 */
public final class ForgeContent {
    private ForgeContent() {}

    public static void register(RegisterEvent event) {
        ResourceKey<? extends Registry<?>> registry = event.getRegistryKey();

        if (registry.equals(Registries.BLOCK)) {
            blocks();
        } else if (registry.equals(Registries.ITEM)) {
            items();
        } else if (registry.equals(Registries.MOB_EFFECT)) {
            // Make sure the overdose effect exists before the smoking content is set up.
            Objects.requireNonNull(SelriliaPotions.OVERDOSE);
            SmokingContent.initialize();
        } else if (registry.equals(Registries.POTION)) {
            SelriliaPotions.initialize();
        } else if (registry.equals(Registries.SOUND_EVENT)) {
            SelriliaSounds.initialize();
            // SmokingContent plays its inhale and exhale sounds from its own fields, so they are
            // copied only after SelriliaSounds.initialize() has registered them.
            SmokingContent.INHALE = SelriliaSounds.INHALE;
            SmokingContent.EXHALE = SelriliaSounds.EXHALE;
        } else if (registry.equals(Registries.BLOCK_ENTITY_TYPE)) {
            // One block entity type serves the drying rack and another is shared by the extractor
            // and the refinement station; both read block fields assigned in blocks().
            SelriliaStations.RACK_ENTITY = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE,
                    SelriliaContent.id("drying_rack"),
                    new BlockEntityType<>(DryingRackEntity::new, Set.of(SelriliaStations.DRYING_RACK)));
            SelriliaStations.MACHINE_ENTITY = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE,
                    SelriliaContent.id("machine"),
                    new BlockEntityType<>(MachineEntity::new,
                            Set.of(SelriliaStations.EXTRACTOR, SelriliaStations.REFINEMENT_STATION)));
        } else if (registry.equals(Registries.MENU)) {
            // Both menus build a StationMenu, and the only difference is its last argument: false
            // for the extractor, true for the refinement station.
            SelriliaStations.EXTRACTOR_MENU = Registry.register(BuiltInRegistries.MENU,
                    SelriliaContent.id("extractor"),
                    new MenuType<>((id, inventory) -> new StationMenu(id, inventory, false), FeatureFlags.VANILLA_SET));
            SelriliaStations.REFINEMENT_MENU = Registry.register(BuiltInRegistries.MENU,
                    SelriliaContent.id("refinement_station"),
                    new MenuType<>((id, inventory) -> new StationMenu(id, inventory, true), FeatureFlags.VANILLA_SET));
        } else if (registry.identifier().getPath().equals(ForgeVersionCompat.featureRegistry())) {
            SelriliaFeatureTypes.initialize();
        } else if (registry.equals(Registries.CREATIVE_MODE_TAB)) {
            SelriliaCreativeTab.initialize();
        }
    }

    /**
     * Copies every behaviour of a vanilla block, sets the block's registry key and disables its
     * loot table. The id given here must match the id the caller passes to Registry.register: for
     * a variety with id v, the crop uses "v_crop" in both places.
     */
    private static BlockBehaviour.Properties properties(String id, Block copy) {
        return BlockBehaviour.Properties.ofFullCopy(copy)
                .setId(ResourceKey.create(Registries.BLOCK, SelriliaContent.id(id)))
                .noLootTable();
    }

    private static void blocks() {
        // Each Variety gets a crop copying wheat and a wild plant copying short grass, stored per
        // variety for items() to wrap in BlockItems.
        for (Variety variety : Variety.values()) {
            SelriliaCrop crop = new SelriliaCrop(variety, properties(variety.id() + "_crop", Blocks.WHEAT));
            SelriliaContent.CROPS.put(variety, Registry.register(BuiltInRegistries.BLOCK,
                    SelriliaContent.id(variety.id() + "_crop"), crop));

            SelriliaWildPlant wild = new SelriliaWildPlant(variety, properties(variety.id() + "_wild", Blocks.SHORT_GRASS));
            SelriliaWorldgen.WILD_PLANTS.put(variety, Registry.register(BuiltInRegistries.BLOCK,
                    SelriliaContent.id(variety.id() + "_wild"), wild));
        }

        // The station blocks copy oak planks, and noOcclusion keeps them from hiding neighbouring
        // faces.
        SelriliaStations.DRYING_RACK = Registry.register(BuiltInRegistries.BLOCK,
                SelriliaContent.id("drying_rack"),
                new RackBlock(properties("drying_rack", Blocks.OAK_PLANKS).noOcclusion()));

        SelriliaStations.EXTRACTOR = Registry.register(BuiltInRegistries.BLOCK,
                SelriliaContent.id("extractor"),
                new StationBlock(StationBlock.Kind.EXTRACTOR, properties("extractor", Blocks.OAK_PLANKS).noOcclusion()));
        SelriliaStations.REFINEMENT_STATION = Registry.register(BuiltInRegistries.BLOCK,
                SelriliaContent.id("refinement_station"),
                new StationBlock(StationBlock.Kind.REFINEMENT, properties("refinement_station", Blocks.OAK_PLANKS).noOcclusion()));
    }

    /**
     * Registers a plain Item with no behaviour of its own, using one id for both its properties
     * and its registry entry.
     */
    private static Item simple(String id, Rarity rarity) {
        return SelriliaContent.registerItem(id, new Item(SelriliaContent.itemProperties(id).rarity(rarity)));
    }

    private static void items() {
        // For each variety this registers a seed BlockItem for the crop from blocks(), three plain
        // items and a wild-plant BlockItem, all with the variety's rarity.
        for (Variety variety : Variety.values()) {
            Rarity rarity = SelriliaContent.rarity(variety);
            String id = variety.id() + "_seeds";
            SelriliaContent.SEEDS.put(variety, SelriliaContent.registerItem(id,
                    new BlockItem(SelriliaContent.CROPS.get(variety),
                            SelriliaContent.itemProperties(id).rarity(rarity).useItemDescriptionPrefix())));

            SelriliaContent.FRESH_FLOWERS.put(variety, simple(variety.id() + "_flower", rarity));
            SelriliaContent.DRY_FLOWERS.put(variety, simple(variety.id() + "_dried_flower", rarity));
            SelriliaContent.EXTRACTS.put(variety, simple(variety.id() + "_extract", rarity));

            // The local id is reused so the wild-plant item gets the same id as its block, and
            // useBlockDescriptionPrefix gives it the block's translation key.
            id = variety.id() + "_wild";
            SelriliaContent.registerItem(id, new BlockItem(SelriliaWorldgen.WILD_PLANTS.get(variety),
                    SelriliaContent.itemProperties(id).rarity(rarity).useBlockDescriptionPrefix()));
        }

        // Each catalyst borrows one variety's rarity, while the heart is fixed at UNCOMMON.
        SelriliaContent.GREENBUD_ESSENCE = simple("greenbud_essence", SelriliaContent.rarity(Variety.GREENBUD));
        SelriliaContent.PURPLE_CATALYST = simple("purple_catalyst", SelriliaContent.rarity(Variety.PURPLE_MIST));
        SelriliaContent.AZURE_CATALYST = simple("azure_catalyst", SelriliaContent.rarity(Variety.AZURE_DREAM));
        SelriliaContent.EDEN_CATALYST = simple("eden_catalyst", SelriliaContent.rarity(Variety.EDEN_BLOOM));
        SelriliaContent.SELRILIA_HEART = SelriliaContent.registerItem("selrilia_heart",
                new HeartItem(SelriliaContent.itemProperties("selrilia_heart").rarity(Rarity.UNCOMMON)));

        // Each station item's id is read back from the block registry, so it equals its block's
        // id, such as "drying_rack".
        for (StationBlock station : List.of(SelriliaStations.DRYING_RACK, SelriliaStations.EXTRACTOR,
                SelriliaStations.REFINEMENT_STATION)) {
            String id = BuiltInRegistries.BLOCK.getKey(station).getPath();
            SelriliaContent.registerItem(id, new BlockItem(station,
                    SelriliaContent.itemProperties(id).useBlockDescriptionPrefix()));
        }
        SelriliaStations.ROPE = simple("rope", Rarity.COMMON);

        // Registers one SmokingItem per TripStyle, with the rarity of the style's variety and a
        // stack size of Item.DEFAULT_MAX_STACK_SIZE.
        for (TripStyle style : TripStyle.values()) {
            String id = style.id() + "_joint";
            SmokingContent.JOINTS.put(style, SelriliaContent.registerItem(id, new SmokingItem(style,
                    SelriliaContent.itemProperties(id).rarity(SelriliaContent.rarity(style.variety())).stacksTo(Item.DEFAULT_MAX_STACK_SIZE))));
        }
    }

}
