package dev.selrilia.forge;

/** Version-dependent values used by the Forge registration. */
final class ForgeVersionCompat {
    /** Path of the feature-type registry. */
    static String featureRegistry() {
        // Path only, without namespace, compared with the registry key's path.
        return "worldgen/feature";
    }
}
