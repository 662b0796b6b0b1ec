/*
 * Mixin into LivingEntity's effect blend factor that lets the overdose effect also drive the
 * nausea screen distortion. After vanilla computes its result, a nausea query is raised to at
 * least the overdose effect's own blend factor.
 */
package dev.selrilia.client.mixin;

import dev.selrilia.fabric.potion.SelriliaPotions;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class OverdoseVisualMixin {
	@Inject(method = "getEffectBlendFactor", at = @At("RETURN"), cancellable = true)
	private void selrilia$overdoseNausea(Holder<MobEffect> type, float partial, CallbackInfoReturnable<Float> cir) {
		if (!type.equals(MobEffects.NAUSEA)) return;
		LivingEntity self = (LivingEntity) (Object) this;
		MobEffectInstance overdose = self.getEffect(SelriliaPotions.OVERDOSE);
		// Math.max keeps real nausea from being weakened, so nausea at 0.3 with overdose at 0.8
		// returns 0.8.
		if (overdose != null) cir.setReturnValue(Math.max(cir.getReturnValueF(), overdose.getBlendFactor(self, partial)));
	}
}
