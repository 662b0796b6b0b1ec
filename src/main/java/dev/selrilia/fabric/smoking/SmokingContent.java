/*
 * Registers one trip mob effect per TripStyle and keeps their holders in TRIPS, keyed by style.
 * The active method and apply read that map, so initialize must run before either is called. Apply
 * keeps at most one trip effect on an entity at a time.
 */
package dev.selrilia.fabric.smoking;

import dev.selrilia.domain.TripStyle;
import dev.selrilia.fabric.SelriliaContent;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;

public final class SmokingContent {
    public static final Map<TripStyle, Item> JOINTS = new EnumMap<>(TripStyle.class);
    public static final Map<TripStyle, Holder<MobEffect>> TRIPS = new EnumMap<>(TripStyle.class);
    public static Holder<SoundEvent> INHALE, EXHALE;
    /**
     * This guard lets initialize be called more than once without registering the effects twice.
     */
    private static boolean initialized;

    private SmokingContent() {}

    private static final class TripEffect extends MobEffect {
        TripEffect(int color) {
            super(MobEffectCategory.NEUTRAL, color);
            setBlendDuration(16, 20, 20);
        }
    }

    public static void initialize() {
        if (initialized) return;
        for (TripStyle style : TripStyle.values()) TRIPS.put(style, Registry.registerForHolder(
        BuiltInRegistries.MOB_EFFECT,
        SelriliaContent.id(style.id() + "_trip"),
        new TripEffect(style.color())
));
        initialized = true;
    }

    public static TripStyle active(LivingEntity entity) {
        // Styles are checked in enum order and the first match wins; null means no trip is active.
        for (TripStyle style : TripStyle.values()) if (entity.hasEffect(TRIPS.get(style))) return style;
        return null;
    }

    static void apply(LivingEntity entity, TripStyle style) {
        // Only GREENBUD stacks: smoking it again while it is active raises the amplifier to 1;
        // other styles restart at 0.
        boolean reinforce = style == TripStyle.GREENBUD && entity.hasEffect(TRIPS.get(style));
        // Every trip effect is cleared first, so switching styles replaces the old trip instead of
        // layering it.
        TRIPS.values().forEach(entity::removeEffect);
        // The effect is not ambient and shows no particles, but its icon stays visible.
        entity.addEffect(new MobEffectInstance(TRIPS.get(style), style.ticks(), reinforce ? 1 : 0, false, false, true));
    }
}
