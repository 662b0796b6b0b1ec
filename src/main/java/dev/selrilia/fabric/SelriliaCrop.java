/*
 * A wheat-like crop for one Variety whose drops come from Variety.harvest, not from a loot table.
 * getDrops rolls two percentiles for a mature crop and turns the result into seed and flower
 * stacks. It reads the item maps in SelriliaContent, which must be filled first.
 */
package dev.selrilia.fabric;

import dev.selrilia.domain.Harvest;
import dev.selrilia.domain.Variety;
import dev.selrilia.fabric.sound.SelriliaSounds;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;

public final class SelriliaCrop extends CropBlock {
    private final Variety variety;

    public SelriliaCrop(Variety variety, BlockBehaviour.Properties properties) {
        super(properties);
        this.variety = variety;
    }

    /**
     * CropBlock uses this item as the crop's seed. It is looked up from the map at call time.
     */
    @Override
    protected ItemLike getBaseSeedId() {
        return SelriliaContent.SEEDS.get(variety);
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // The sound plays only when a non-creative player breaks a fully grown crop.
        if (!player.isCreative() && isMaxAge(state)) {
            SelriliaSounds.at(level, pos, SelriliaSounds.HARVEST, 0.35F, 1.1F);
        }
        return super.playerWillDestroy(level, pos, state, player);
    }

    @Override
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        boolean mature = isMaxAge(state);
        RandomSource random = params.getLevel().getRandom();

        // An immature crop passes 0 for both rolls, which passes validation and draws no random
        // numbers.
        Harvest harvest = variety.harvest(
                mature,
                mature ? random.nextInt(100) : 0,
                mature ? random.nextInt(100) : 0);

        ItemStack seeds = new ItemStack(SelriliaContent.SEEDS.get(variety), harvest.seeds());
        // An immature crop drops only the seed stack. Its count comes from the immature Harvest.
        if (!mature) {
            return List.of(seeds);
        }

        // For a mature GREENBUD crop, a seed roll of 85 gives 4 seeds and a flower roll of 30
        // gives 3 flowers.
        return List.of(
                seeds,
                new ItemStack(SelriliaContent.FRESH_FLOWERS.get(variety), harvest.flowers()));
    }
}
