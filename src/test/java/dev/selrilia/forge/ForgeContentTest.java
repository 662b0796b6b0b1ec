/*
 * Boots the mod once and checks, for each registry the mod fills, that its selrilia ids are
 * exactly the expected set, then that the vanilla ingredients tab and the mod's own creative tab
 * list their stacks in an exact order while the food and drinks tab stays empty. Expected ids are
 * built from the four varieties with format patterns, so their order follows VARIETIES.
 */
package dev.selrilia.forge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ForgeContentTest {
    /**
     * The order matters: it sets the order of the expected creative tab entries.
     */
    private static final List<String> VARIETIES = List.of("greenbud", "purple_mist", "azure_dream", "eden_bloom");

    private static List<String> each(String format) {
        return VARIETIES.stream().map(format::formatted).toList();
    }

    /**
     * Both lists are sorted before comparing, so registration order is ignored but a missing,
     * extra or doubled id fails; the registry key labels the failure.
     */
    private static void assertRegistered(Registry<?> registry, List<String> paths) {
        List<String> own = registry.keySet().stream().filter(id -> id.getNamespace().equals("selrilia")).map(Identifier::getPath).toList();
        assertEquals(paths.stream().sorted().toList(), own.stream().sorted().toList(), registry.key().toString());
    }

    /**
     * Turns stacks into item ids, adding the ITEM_MODEL path when that component is set, so potion
     * stacks sharing one item id still differ.
     */
    private static List<String> ids(List<ItemStack> stacks) {
        return stacks.stream().map(stack -> {
            Identifier model = stack.get(DataComponents.ITEM_MODEL);
            String item = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
            return model == null ? item : item + "/" + model.getPath();
        }).toList();
    }

    @Test
    void registrationFillsEveryRegistryAndBothTabsListTheItemsInOrder() {
        Host.boot();
        List<String> blocks = new ArrayList<>(each("%s_crop"));
        blocks.addAll(each("%s_wild"));
        blocks.addAll(List.of("drying_rack", "extractor", "refinement_station"));
        assertRegistered(BuiltInRegistries.BLOCK, blocks);
        List<String> ingredients = new ArrayList<>();
        // Forms vary slowest: all four seeds, then all four flowers, and so on.
        for (String form : List.of("%s_seeds", "%s_flower", "%s_dried_flower", "%s_extract")) ingredients.addAll(each(form));
        ingredients.addAll(List.of("greenbud_essence", "purple_catalyst", "azure_catalyst", "eden_catalyst", "selrilia_heart",
                "drying_rack", "extractor", "refinement_station", "rope"));
        List<String> items = new ArrayList<>(ingredients);
        items.addAll(each("%s_wild"));
        items.addAll(each("%s_joint"));
        assertRegistered(BuiltInRegistries.ITEM, items);
        List<String> effects = new ArrayList<>(each("%s_trip"));
        effects.add("overdose");
        assertRegistered(BuiltInRegistries.MOB_EFFECT, effects);
        // Potion families are named differently from varieties: azure and eden rather than
        // azure_dream and eden_bloom.
        List<String> families = List.of("greenbud", "purple_mist", "azure", "eden");
        List<String> potions = new ArrayList<>(families);
        families.forEach(family -> potions.add("long_" + family));
        assertRegistered(BuiltInRegistries.POTION, potions);
        List<String> sounds = new ArrayList<>(List.of("smoke_inhale", "smoke_exhale", "overdose_laugh", "harvest", "rack_hang",
                "rack_collect", "extractor_ignite", "extractor_work", "extractor_complete", "refinement_complete", "rare_seed",
                "potion_start"));
        sounds.addAll(each("trip_%s"));
        assertRegistered(BuiltInRegistries.SOUND_EVENT, sounds);
        assertRegistered(BuiltInRegistries.BLOCK_ENTITY_TYPE, List.of("drying_rack", "machine"));
        assertRegistered(BuiltInRegistries.MENU, List.of("extractor", "refinement_station"));
        assertRegistered(BuiltInRegistries.FEATURE_TYPE, each("%s_wild"));
        assertRegistered(BuiltInRegistries.CREATIVE_MODE_TAB, List.of("selrilia"));

        Map<Identifier, List<ItemStack>> tabs = Host.creativeTabs();
        List<String> ingredientIds = ingredients.stream().map(path -> "selrilia:" + path).toList();
        // The vanilla ingredients tab must list exactly the mod's ingredients, in that order.
        assertEquals(ingredientIds, ids(tabs.get(Identifier.withDefaultNamespace("ingredients"))));
        assertTrue(tabs.get(Identifier.withDefaultNamespace("food_and_drinks")).isEmpty());
        List<String> own = new ArrayList<>(ingredientIds);
        each("selrilia:%s_wild").forEach(own::add);
        for (String family : families) {
            // Each family's three stacks appear twice in a row; for greenbud the first is
            // minecraft:potion/greenbud_potion.
            for (String potion : List.of(family, family)) {
                for (String form : List.of("potion", "splash_potion", "lingering_potion")) {
                    // The prefix is the text up to and including the first underscore:
                    // splash_potion gives splash_, lingering_potion gives lingering_ and potion
                    // gives nothing, so the model path reads splash_greenbud_potion.
                    String prefix = form.equals("potion") ? "" : form.substring(0, form.indexOf('_') + 1);
                    own.add("minecraft:" + form + "/" + prefix + potion + "_potion");
                }
            }
        }
        each("selrilia:%s_joint").forEach(own::add);
        // The mod's tab lists ingredients, wild plants, potions, then joints.
        assertEquals(own, ids(tabs.get(Identifier.fromNamespaceAndPath("selrilia", "selrilia"))));
    }
}
