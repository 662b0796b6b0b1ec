/*
 * Runs the host once through every path a mixin targets, then reads the agent's record of what it
 * applied. Joining, spawning a splash potion and an effect cloud, opening a chest, server ticks,
 * one client tick and one rendered frame each reach some target. The test then checks three
 * things: no apply failures, the two config files in the order given, and the exact set of mixin
 * simple names.
 */
package dev.selrilia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.Host;
import host.MixinAgent;

import java.util.List;
import java.util.Set;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownSplashPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class MixinsAppliedTest {
    @Test
    void everyMixinOfTheManifestsConfigsIsAppliedWhenTheHostReachesItsTarget() {
        LocalPlayer player = Play.join();
        var level = Play.level(player);
        // Both entities stand at the origin beside the player, so the following ticks run their
        // code.
        level.addFreshEntity(new ThrownSplashPotion(level, 0, 0, 0, new ItemStack(Items.SPLASH_POTION)));
        level.addFreshEntity(new AreaEffectCloud(level, 0, 0, 0));
        level.setBlock(new BlockPos(2, 0, 0), Blocks.CHEST.defaultBlockState(), 3);
        // Right-clicking the fresh chest at (2, 0, 0) opens it and so exercises the loot-filling
        // path.
        Play.click(player, new BlockPos(2, 0, 0), ItemStack.EMPTY);
        Play.ticks(player, 5);
        Host.minecraft.tick();
        Host.minecraft.renderFrame(0, 0);
        // Checked first, so a mixin that failed to apply is reported as a failure rather than as a
        // missing name below.
        assertEquals(List.of(), MixinAgent.failures());
        assertEquals(List.of("selrilia.mixins.json", "selrilia.client.mixins.json"), MixinAgent.configs());
        // Each class name is cut after its last dot, so packages do not matter; comparing sets
        // ignores order and duplicates.
        assertEquals(Set.of("CloudPotionExposureMixin", "LivingEntityEffectsMixin", "LootContainerMixin", "PotionContentsMixin",
                        "SplashPotionExposureMixin", "OverdoseVisualMixin", "SmokingHandMixin", "TripCameraMixin"),
                Set.copyOf(MixinAgent.applied().stream().map(name -> name.substring(name.lastIndexOf('.') + 1)).toList()));
    }
}
