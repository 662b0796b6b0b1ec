/*
 * Hooks the per-recipient effect loop in an area effect cloud's server tick. For Selrilia potions
 * it passes each recipient to SelriliaPotions.received before vanilla applies anything.
 */
package dev.selrilia.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import dev.selrilia.fabric.potion.SelriliaPotions;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.alchemy.PotionContents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

/** Passes each recipient of a Selrilia potion cloud through the dose tracking; when it takes over, the cloud applies no effects to that recipient. */
@Mixin(AreaEffectCloud.class)
public abstract class CloudPotionExposureMixin {
    /**
     * The cloud's potion, checked to decide whether the cloud carries one of Selrilia's potions.
     */
    @Shadow
    private PotionContents potionContents;

    @WrapOperation(method = "serverTick", at = @At(value = "INVOKE", target = "Ljava/util/List;iterator()Ljava/util/Iterator;", ordinal = 1))
    private Iterator<MobEffectInstance> selrilia$recipient(List<MobEffectInstance> effects, Operation<Iterator<MobEffectInstance>> original, @Local LivingEntity recipient) {
        if (potionContents.potion().filter(SelriliaPotions::isOurs).isPresent()) {
            // The dose duration is the longest effect this recipient can receive. With durations
            // 200 and 600, and the recipient immune to the 600 one, it is 200; if the recipient is
            // immune to all of them, it stays 0.
            int duration = 0;

            for (MobEffectInstance effect : effects) {
                if (recipient.canBeAffected(effect)) {
                    duration = Math.max(duration, effect.getDuration());
                }
            }

            // A true result makes the vanilla loop iterate nothing. A false result, or a potion
            // that is not Selrilia's, falls through to the original iterator.
            if (SelriliaPotions.received(potionContents, recipient, duration, false)) {
                return Collections.emptyIterator();
            }
        }

        return original.call(effects);
    }
}
