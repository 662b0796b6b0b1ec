package dev.selrilia.fabric.potion;

final class BrewingVersionCompat {
    /**
     * Runs once, after every family is registered, from SelriliaPotions.initialize.
     */
    static void initialize() {
    }
}
