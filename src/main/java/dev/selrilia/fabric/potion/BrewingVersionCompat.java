package dev.selrilia.fabric.potion;

import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.event.brewing.BrewingRecipeRegisterEvent;

final class BrewingVersionCompat {
    /**
     * Runs once, after every family is registered, from SelriliaPotions.initialize.
     */
    static void initialize() {
        // An awkward potion and the family's ingredient brew the normal potion, and redstone turns
        // that into the long one.
        BrewingRecipeRegisterEvent.BUS.addListener(event -> {
            for (SelriliaPotions.Family family : SelriliaPotions.families()) {
                event.getBuilder().addMix(Potions.AWKWARD, family.ingredient(), family.normal());
                event.getBuilder().addMix(family.normal(), Items.REDSTONE, family.extended());
            }
        });
    }
}
