/*
 * Hooks the return of LootTable.fill, so the container already holds the rolled items when
 * SelriliaSounds.discovered inspects it.
 */
package dev.selrilia.mixin;

import dev.selrilia.fabric.sound.SelriliaSounds;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LootTable.class)
public abstract class LootContainerMixin {
    /** Right after a loot table fills a container for a player, rarer seeds in it play the chime. */
    @Inject(method = "fill", at = @At("RETURN"))
    private void selrilia$discovered(Container container, LootParams params, long seed, CallbackInfo ci) {
        // getOptional yields null when the context has no THIS_ENTITY, and instanceof is false for
        // null, so fills with no player attached stay silent.
        if (params.contextMap().getOptional(LootContextParams.THIS_ENTITY) instanceof Player player) {
            SelriliaSounds.discovered(container, player);
        }
    }
}
