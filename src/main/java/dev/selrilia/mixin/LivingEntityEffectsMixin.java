/*
 * Ties dose tracking to LivingEntity's effect lifecycle. Each effect tick ends with
 * SelriliaPotions.tick, and removing all effects also erases the stored dose history.
 */
package dev.selrilia.mixin;

import dev.selrilia.fabric.potion.SelriliaPotions;
import dev.selrilia.forge.ForgeDoseData;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Ticks the dose tracking after the entity's effects and clears it when all effects are removed. */
@Mixin(LivingEntity.class)
public abstract class LivingEntityEffectsMixin {
    /**
     * TAIL runs after vanilla has finished ticking the effects in this call.
     */
    @Inject(method = "tickEffects", at = @At("TAIL"))
    private void selrilia$tickDoses(CallbackInfo ci) {
        SelriliaPotions.tick((LivingEntity) (Object) this);
    }

    /**
     * RETURN fires at every return, so the history is cleared whether or not removeAllEffects
     * reports that anything was removed.
     */
    @Inject(method = "removeAllEffects", at = @At("RETURN"))
    private void selrilia$clearDoses(CallbackInfoReturnable<Boolean> cir) {
        ForgeDoseData.clear((LivingEntity) (Object) this);
    }
}
