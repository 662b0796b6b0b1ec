/*
 * Registers the three station blocks, their block items, the rope item, the two block entity types
 * and the two menu types, then initializes RackLoadLifecycle. `initialize` fills the public static
 * fields in dependency order: blocks first, because the block entity types name the blocks they
 * serve. The extractor and the refinement station share one machine block entity type. Their menus
 * differ only in the refinement flag passed to StationMenu.
 */
package dev.selrilia.fabric.station;

import dev.selrilia.fabric.SelriliaContent;

import java.util.List;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class SelriliaStations {
    public static StationBlock DRYING_RACK;
    public static StationBlock EXTRACTOR;
    public static StationBlock REFINEMENT_STATION;
    public static Item ROPE;
    public static BlockEntityType<DryingRackEntity> RACK_ENTITY;
    public static BlockEntityType<MachineEntity> MACHINE_ENTITY;
    public static MenuType<StationMenu> EXTRACTOR_MENU;
    public static MenuType<StationMenu> REFINEMENT_MENU;
    private static List<Item> items = List.of();

    private SelriliaStations() {}

    public static void initialize() {
        // ROPE is set only by a completed run, so repeated calls do nothing.
        if (ROPE != null) return;

        DRYING_RACK = block("drying_rack", StationBlock.Kind.RACK);
        EXTRACTOR = block("extractor", StationBlock.Kind.EXTRACTOR);
        REFINEMENT_STATION = block("refinement_station", StationBlock.Kind.REFINEMENT);
        ROPE = SelriliaContent.registerItem("rope", new Item(SelriliaContent.itemProperties("rope")));
        RACK_ENTITY = Registry.register(
                BuiltInRegistries.BLOCK_ENTITY_TYPE,
                SelriliaContent.id("drying_rack"),
                new BlockEntityType<>(DryingRackEntity::new, Set.of(DRYING_RACK)));
        MACHINE_ENTITY = Registry.register(
                BuiltInRegistries.BLOCK_ENTITY_TYPE,
                SelriliaContent.id("machine"),
                new BlockEntityType<>(MachineEntity::new, Set.of(EXTRACTOR, REFINEMENT_STATION)));
        EXTRACTOR_MENU = Registry.register(BuiltInRegistries.MENU,
                SelriliaContent.id("extractor"),
                new MenuType<>((id, inventory) -> new StationMenu(id, inventory, false), FeatureFlags.VANILLA_SET));
        REFINEMENT_MENU = Registry.register(BuiltInRegistries.MENU,
                SelriliaContent.id("refinement_station"),
                new MenuType<>((id, inventory) -> new StationMenu(id, inventory, true), FeatureFlags.VANILLA_SET));
        items = List.of(DRYING_RACK.asItem(), EXTRACTOR.asItem(), REFINEMENT_STATION.asItem(), ROPE);
        RackLoadLifecycle.initialize();
    }

    /**
     * Builds a new list on each call from the static fields, so it must not be called before
     * initialize, while the fields are still null.
     */
    public static List<Item> items() {
        return List.of(DRYING_RACK.asItem(), EXTRACTOR.asItem(), REFINEMENT_STATION.asItem(), ROPE);
    }

    private static StationBlock block(String name, StationBlock.Kind kind) {
        // Copies the oak planks properties. noLootTable is set because the block entities drop
        // their own contents on removal, and noOcclusion keeps neighbouring faces rendered.
        BlockBehaviour.Properties properties = BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PLANKS)
                .setId(ResourceKey.create(Registries.BLOCK, SelriliaContent.id(name)))
                .noLootTable()
                .noOcclusion();
        // Only the rack kind uses the RackBlock subclass.
        StationBlock block = kind == StationBlock.Kind.RACK ? new RackBlock(properties) : new StationBlock(kind, properties);
        Registry.register(BuiltInRegistries.BLOCK, SelriliaContent.id(name), block);
        // useBlockDescriptionPrefix gives the item the block's translation key, so both share one
        // name.
        SelriliaContent.registerItem(name, new BlockItem(
                block, SelriliaContent.itemProperties(name).useBlockDescriptionPrefix()));
        return block;
    }
}
