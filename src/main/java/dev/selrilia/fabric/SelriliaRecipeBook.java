/*
 * On each datapack sync it grants every player receiving the sync the crafting recipes named in a
 * fixed list. The recipes are looked up in the server's recipe manager. initialize only subscribes
 * the listener, and the lookup runs inside each event.
 */
package dev.selrilia.fabric;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraftforge.event.OnDatapackSyncEvent;

public final class SelriliaRecipeBook {
    /**
     * Each path names a recipe in the selrilia namespace, so renaming a recipe file means
     * changing this list.
     */
    private static final List<String> CRAFTING_RECIPES = List.of(
            "rope",
            "drying_rack",
            "extractor",
            "refinement_station",
            "greenbud_seeds_from_flower",
            "purple_mist_seeds_from_flower",
            "azure_dream_seeds_from_flower",
            "eden_bloom_seeds_from_flower",
            "greenbud_joint",
            "purple_mist_joint",
            "azure_dream_joint",
            "eden_bloom_joint");

    private static boolean initialized;

    private SelriliaRecipeBook() {}

    public static void initialize() {
        if (initialized) {
            return;
        }

        // The listener handles every player in the sync event.
        OnDatapackSyncEvent.BUS.addListener(event -> {
            for (ServerPlayer player : event.getPlayers()) {
                // The recipe list is rebuilt for each player from that player's server.
                player.awardRecipes(loadedRecipes(player.level().getServer()));
            }
        });
        initialized = true;
    }

    private static List<RecipeHolder<?>> loadedRecipes(MinecraftServer server) {
        // The list is sized for the case where every listed path resolves.
        List<RecipeHolder<?>> recipes = new ArrayList<>(CRAFTING_RECIPES.size());
        RecipeManager recipeManager = server.getRecipeManager();

        for (String path : CRAFTING_RECIPES) {
            ResourceKey<Recipe<?>> key = ResourceKey.create(
                    Registries.RECIPE,
                    SelriliaContent.id(path));

            // A path with no loaded recipe, or one that is not a CraftingRecipe, is skipped
            // silently. A mistyped name just leaves that recipe out.
            recipeManager.byKey(key)
                    .filter(holder -> holder.value() instanceof CraftingRecipe)
                    .ifPresent(recipes::add);
        }

        return recipes;
    }
}
