/*
 * Wild plant block for one variety; all of its behaviour comes from AbstractWildPlant, which is
 * given the variety and properties.
 */
package dev.selrilia.fabric.worldgen;

import dev.selrilia.domain.Variety;

import net.minecraft.world.level.block.state.BlockBehaviour;

public final class SelriliaWildPlant extends AbstractWildPlant {
    public SelriliaWildPlant(final Variety variety, final BlockBehaviour.Properties properties) {
        super(variety, properties);
    }
}
