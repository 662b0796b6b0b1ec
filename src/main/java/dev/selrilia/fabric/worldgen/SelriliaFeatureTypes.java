/*
 * Registers one feature type per variety, keyed by the variety id plus _wild. Each one places its
 * plant through WildPatchPlacement.
 */
package dev.selrilia.fabric.worldgen;

import com.mojang.serialization.MapCodec;

import dev.selrilia.domain.Variety;
import dev.selrilia.fabric.SelriliaContent;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.Feature;

public final class SelriliaFeatureTypes {
    private SelriliaFeatureTypes() {
    }

    /**
     * The registry receives the feature's codec rather than the feature object. Each _wild entry
     * therefore decodes back to the WildFeature instance that is bound to that variety.
     */
    public static void initialize() {
        for (final Variety variety : Variety.values()) {
            final WildFeature feature = new WildFeature(variety);
            Registry.register(
                    BuiltInRegistries.FEATURE_TYPE,
                    SelriliaContent.id(variety.id() + "_wild"),
                    feature.codec()
            );
        }
    }

    /**
     * Feature bound to a single variety. It has no configuration of its own.
     */
    private static final class WildFeature implements Feature {
        private final Variety variety;
        private final MapCodec<WildFeature> codec;

        private WildFeature(final Variety variety) {
            this.variety = variety;
            // The unit codec writes nothing and always decodes to this exact instance. That is how
            // the variety is kept without being serialized.
            this.codec = MapCodec.unit(this);
        }

        @Override
        public MapCodec<WildFeature> codec() {
            return this.codec;
        }

        @Override
        public boolean place(
                final WorldGenLevel level,
                final ChunkGenerator generator,
                final RandomSource random,
                final BlockPos origin
        ) {
            // The chunk generator is not used; the level, random source and origin are all that
            // placement needs.
            return WildPatchPlacement.place(this.variety, level, random, origin);
        }
    }
}
