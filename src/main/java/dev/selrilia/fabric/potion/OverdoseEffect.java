/*
 * Defines a harmful effect that borrows nausea's blend-in and blend-out timings. It hands both its
 * tick schedule and its per-tick work to the vanilla poison effect at a fixed amplifier of 1, so
 * an overdose at any level hurts like poison II. A poison instance is kept only to ask whether the
 * entity accepts poison.
 */
package dev.selrilia.fabric.potion;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

/** Harmful effect that blends in like nausea and ticks like level-two poison. */
final class OverdoseEffect extends MobEffect {
    /**
     * Never applied to anyone; it only serves the canBeAffected check in applyEffectTick.
     */
    private final MobEffectInstance poisonProbe = new MobEffectInstance(MobEffects.POISON, 200, 1);

    OverdoseEffect(int color) {
        super(MobEffectCategory.HARMFUL, color);
        MobEffect nausea = MobEffects.NAUSEA.value();
        setBlendDuration(
                nausea.getBlendInDurationTicks(),
                nausea.getBlendOutDurationTicks(),
                nausea.getBlendOutAdvanceTicks()
        );
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // The real amplifier is ignored, so the damage cadence matches poison II whatever level
        // was applied.
        return MobEffects.POISON.value().shouldApplyEffectTickThisTick(duration, 1);
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        // Entities that poison cannot affect keep the effect but take no damage.
        if (!entity.canBeAffected(poisonProbe)) return true;
        // Amplifier 1 again, so damage per tick does not grow with the overdose level.
        return MobEffects.POISON.value().applyEffectTick(level, entity, 1);
    }
}
