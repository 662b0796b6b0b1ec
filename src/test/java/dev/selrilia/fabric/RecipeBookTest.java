/*
 * Checks that a freshly joined player already knows the mod's twelve crafting recipes, by dropping
 * the selrilia namespace from each known recipe key and comparing the names with a fixed list.
 */
package dev.selrilia.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.selrilia.Play;

import java.util.List;

import net.minecraft.client.player.LocalPlayer;

import org.junit.jupiter.api.Test;

class RecipeBookTest {
    @Test
    void joiningPlayerIsAwardedTheTwelveCraftingRecipes() {
        LocalPlayer player = Play.join();
        // The comparison is order-sensitive, so the same recipes known in another order fail. Keys
        // from any other namespace keep their prefix and never match.
        assertEquals(List.of("rope", "drying_rack", "extractor", "refinement_station", "greenbud_seeds_from_flower",
                        "purple_mist_seeds_from_flower", "azure_dream_seeds_from_flower", "eden_bloom_seeds_from_flower",
                        "greenbud_joint", "purple_mist_joint", "azure_dream_joint", "eden_bloom_joint"),
                player.knownRecipes.stream().map(key -> key.identifier().toString().replace("selrilia:", "")).toList());
    }
}
