/*
 * Hooks the effect loop a thrown splash potion runs for each entity it hits. Selrilia potions go
 * through SelriliaPotions.received first, which may stop the effects for that entity.
 */
package dev.selrilia.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import dev.selrilia.fabric.potion.SelriliaPotions;

import java.util.Collections;
import java.util.Iterator;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownSplashPotion;
import net.minecraft.world.item.alchemy.PotionContents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(ThrownSplashPotion.class)
public abstract class SplashPotionExposureMixin {
    /** Passes each splash recipient through the dose tracking, counting only durations that stay above 20 ticks after the distance falloff. */
    @WrapOperation(method = "onHitAsPotion", at = @At(value = "INVOKE", target = "Ljava/lang/Iterable;iterator()Ljava/util/Iterator;"))
    private Iterator<MobEffectInstance> selrilia$recipient(
        Iterable<MobEffectInstance> effects,
        Operation<Iterator<MobEffectInstance>> original,
        @Local PotionContents contents,
        @Local LivingEntity recipient,
        @Local(ordinal = 1) double intensity,
        @Local(ordinal = 0) float scale
    ) {
        if (contents.potion().filter(SelriliaPotions::isOurs).isPresent()) {
            int duration = 0;

            for (MobEffectInstance effect : effects) {
                // Recomputes each scaled duration, rounded to the nearest tick. For example,
                // intensity 0.5, 600 ticks and scale 1 give (int)(300.5) = 300.
                int ticks = effect.mapDuration(ticksIn -> (int)(intensity * ticksIn * scale + 0.5));

                // The test is strictly above 20 ticks: a scaled 20.4 becomes (int)(20.9) = 20 and
                // is not counted. If no effect qualifies, duration stays 0.
                if (ticks > 20 && recipient.canBeAffected(effect)) {
                    duration = Math.max(duration, ticks);
                }
            }

            // A true result empties the iterator, so vanilla applies none of the effects to this
            // recipient. Otherwise the original iterator is returned.
            if (SelriliaPotions.received(contents, recipient, duration, false)) {
                return Collections.emptyIterator();
            }
        }

        return original.call(effects);
    }
}
