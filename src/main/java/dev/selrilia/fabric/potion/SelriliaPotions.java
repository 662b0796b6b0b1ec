/*
 * Registers four brewable potion families, each a normal and a long potion with fixed effect
 * lists, plus the overdose effect, and tracks a per-entity dose window through ForgeDoseData.
 * initialize builds the families in a fixed order and then hands them to the brewing-recipe hook;
 * later lookups depend on that order. Drinking goes through consumed into received, which either
 * refreshes the window or replaces all effects with overdose. tick counts the stored window down
 * and clears it at the end. Windows without a family are assigned one from the entity's current
 * effects before use.
 */
package dev.selrilia.fabric.potion;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.selrilia.domain.DoseWindow;
import dev.selrilia.fabric.SelriliaContent;
import dev.selrilia.fabric.sound.SelriliaSounds;
import dev.selrilia.forge.ForgeDoseData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;

/**
 * Brewable elixirs. Each family registers a normal and a <em>Long</em> potion. {@link #tick} counts
 * the dose window down, and {@link #received} decides whether a dose is absorbed or turns into an
 * overdose.
 */
public final class SelriliaPotions {
    /**
     * Groups a family's brewing ingredient with its two registered potions; id also forms the
     * potion ids and the item-model ids.
     */
    public record Family(String id, Item ingredient,
                         Holder<Potion> normal, Holder<Potion> extended) {
    }

    /**
     * Filled only by family() during initialize, in registration order; resolveLegacy indexes into
     * it by position, so the order greenbud, purple_mist, azure, eden matters.
     */
    private static final List<Family> FAMILIES = new ArrayList<>();
    /**
     * Both holders of every family, for the isOurs lookups.
     */
    private static final Set<Holder<Potion>> OWN = new HashSet<>();

    /**
     * Registered when the class loads, before initialize runs.
     */
    public static final Holder<MobEffect> OVERDOSE = effect("overdose", 0x86608D);

    /**
     * Serialized form of a DoseWindow: latest is required and both tick counts are limited to
     * 0..6000; a missing second_latest reads as 0 and a missing family as the empty string, which
     * resolveLegacy treats as a window needing a guessed family.
     */
    private static final Codec<DoseWindow> WINDOW_CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.intRange(0, 6000).fieldOf("latest")
                            .forGetter(DoseWindow::latest),
                    Codec.intRange(0, 6000).optionalFieldOf("second_latest", 0)
                            .forGetter(DoseWindow::secondLatest),
                    Codec.STRING.optionalFieldOf("family", "").forGetter(DoseWindow::family)
            ).apply(instance, (latest, second, family) -> new DoseWindow(latest, second, family))
    );

    private SelriliaPotions() {
    }

    private static Holder<MobEffect> effect(String id, int color) {
        return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT,
                SelriliaContent.id(id), new OverdoseEffect(color));
    }

    /**
     * Converts seconds to ticks at 20 per second, so e(SPEED, 30, 1) is 600 ticks of Speed II.
     */
    private static MobEffectInstance e(Holder<MobEffect> effect, int seconds, int amplifier) {
        return new MobEffectInstance(effect, seconds * 20, amplifier);
    }

    /**
     * Registers the plain potion under id and the long one under "long_" + id, then records both
     * in FAMILIES and OWN.
     */
    private static void family(String id, Item ingredient,
                               MobEffectInstance[] normal, MobEffectInstance[] extended) {
        Holder.Reference<Potion> normalPotion = Registry.registerForHolder(BuiltInRegistries.POTION,
                SelriliaContent.id(id), new Potion("selrilia_" + id, normal));
        Holder.Reference<Potion> longPotion = Registry.registerForHolder(BuiltInRegistries.POTION,
                SelriliaContent.id("long_" + id), new Potion("selrilia_long_" + id, extended));
        FAMILIES.add(new Family(id, ingredient, normalPotion, longPotion));
        OWN.add(normalPotion);
        OWN.add(longPotion);
    }

    private static boolean initialized;

    public static void initialize() {
        // Repeated calls return early, so the potions and brewing listener are registered only
        // once; the flag is set only after everything below has run.
        if (initialized) return;
        family("greenbud", SelriliaContent.GREENBUD_ESSENCE,
                new MobEffectInstance[]{e(MobEffects.SPEED, 30, 1),
                        e(MobEffects.JUMP_BOOST, 30, 1), e(MobEffects.WEAKNESS, 30, 0)},
                new MobEffectInstance[]{e(MobEffects.SPEED, 120, 1),
                        e(MobEffects.JUMP_BOOST, 120, 1), e(MobEffects.WEAKNESS, 30, 0)});
        family("purple_mist", SelriliaContent.PURPLE_CATALYST,
                new MobEffectInstance[]{e(MobEffects.NIGHT_VISION, 60, 0),
                        e(MobEffects.STRENGTH, 60, 0), e(MobEffects.SLOWNESS, 10, 0),
                        e(MobEffects.WEAKNESS, 20, 0)},
                new MobEffectInstance[]{e(MobEffects.NIGHT_VISION, 180, 0),
                        e(MobEffects.STRENGTH, 180, 0), e(MobEffects.SLOWNESS, 20, 0),
                        e(MobEffects.WEAKNESS, 30, 0)});
        family("azure", SelriliaContent.AZURE_CATALYST,
                new MobEffectInstance[]{e(MobEffects.WATER_BREATHING, 120, 0),
                        e(MobEffects.RESISTANCE, 60, 0), e(MobEffects.SLOWNESS, 10, 0)},
                new MobEffectInstance[]{e(MobEffects.WATER_BREATHING, 300, 0),
                        e(MobEffects.RESISTANCE, 300, 0), e(MobEffects.SLOWNESS, 30, 0)});
        family("eden", SelriliaContent.EDEN_CATALYST,
                new MobEffectInstance[]{e(MobEffects.HASTE, 120, 0),
                        e(MobEffects.NIGHT_VISION, 120, 0), e(MobEffects.STRENGTH, 120, 1),
                        e(MobEffects.SPEED, 60, 0), e(MobEffects.JUMP_BOOST, 60, 0),
                        e(MobEffects.HUNGER, 20, 0)},
                new MobEffectInstance[]{e(MobEffects.HASTE, 300, 0),
                        e(MobEffects.NIGHT_VISION, 300, 0), e(MobEffects.STRENGTH, 300, 1),
                        e(MobEffects.SPEED, 240, 0), e(MobEffects.JUMP_BOOST, 240, 0),
                        e(MobEffects.HUNGER, 40, 0)});
        // Must follow the family calls, since the listener iterates families().
        BrewingVersionCompat.initialize();
        initialized = true;
    }

    /**
     * Read-only view over the live list, so it reflects families added after the call.
     */
    public static List<Family> families() {
        return Collections.unmodifiableList(FAMILIES);
    }

    public static boolean isOurs(Holder<Potion> potion) {
        return OWN.contains(potion);
    }

    public static boolean isOurs(ItemStack stack) {
        // Stacks without potion contents fall back to EMPTY, whose potion is absent, giving false.
        return stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY)
                .potion().filter(SelriliaPotions::isOurs).isPresent();
    }

    /**
     * Gives our bottles their own item model per bottle form and limits them to stacks of 16.
     */
    public static void applyPresentation(ItemStack stack, Holder<Potion> potion) {
        // Any other item type, such as a tipped arrow, is left untouched.
        if (!stack.is(Items.POTION) && !stack.is(Items.SPLASH_POTION)
                && !stack.is(Items.LINGERING_POTION)) return;
        for (Family family : FAMILIES) {
            if (!potion.equals(family.normal()) && !potion.equals(family.extended())) continue;
            // Normal and long variants share one model; a splash long azure potion gets the model
            // path "splash_azure_potion".
            String prefix = stack.is(Items.SPLASH_POTION) ? "splash_"
                    : stack.is(Items.LINGERING_POTION) ? "lingering_" : "";
            stack.set(DataComponents.MAX_STACK_SIZE, 16);
            stack.set(DataComponents.ITEM_MODEL,
                    SelriliaContent.id(prefix + family.id() + "_potion"));
            return;
        }
    }

    /**
     * Normal, splash and lingering stacks of both variants of every family, for display.
     */
    public static List<ItemStack> displayStacks() {
        // With four families this yields 24 stacks, ordered by family, then normal before long,
        // then drinkable, splash, lingering.
        ArrayList<ItemStack> stacks = new ArrayList<>();
        for (Family family : FAMILIES) {
            for (Holder<Potion> potion : List.of(family.normal(), family.extended())) {
                for (Item bottle : List.of(Items.POTION, Items.SPLASH_POTION, Items.LINGERING_POTION)) {
                    stacks.add(PotionContents.createItemStack(bottle, potion));
                }
            }
        }
        return stacks;
    }

    /**
     * Counts the entity's dose window down on the server and clears it once it runs out.
     */
    public static void tick(LivingEntity entity) {
        // The window is kept and changed only on the server side.
        if (entity.level().isClientSide()) return;
        DoseWindow window = ForgeDoseData.get(entity);
        if (window == null) return;
        // The resolved window is written back below, so a guessed family is stored after the first
        // tick.
        window = resolveLegacy(entity, window);
        // A window at 1 or below is cleared rather than ticked further.
        if (window.latest() <= 1) {
            ForgeDoseData.clear(entity);
        } else {
            ForgeDoseData.set(entity, window.tick());
        }
    }

    /** Handles drinking one of our potions; returns true if it caused an overdose. */
    public static boolean consumed(PotionContents contents, Level level, LivingEntity entity,
                                   ItemStack stack) {
        // Only the drinkable bottle form is handled here, and only for a living entity.
        if (level.isClientSide() || !stack.is(Items.POTION) || !entity.isAlive()) return false;
        Holder<Potion> potion = contents.potion().filter(SelriliaPotions::isOurs).orElse(null);
        if (potion == null) return false;
        // The dose length is the longest effect in the potion: 600 ticks for plain greenbud, 2400
        // for its long form.
        int duration = potion.value().getEffects().stream()
                .mapToInt(MobEffectInstance::getDuration).max().orElse(0);
        return received(contents, entity, duration, true);
    }

    /**
     * Records a dose of one of our potions. A dose from another family while the window is still
     * active, or any dose during an overdose, triggers an overdose and returns true.
     */
    public static boolean received(PotionContents contents, LivingEntity entity, int duration,
                                   boolean drinking) {
        if (entity.level().isClientSide() || !entity.isAlive() || duration <= 0) return false;
        Holder<Potion> potion = contents.potion().filter(SelriliaPotions::isOurs).orElse(null);
        if (potion == null) return false;
        // Cannot throw for a potion that passed isOurs, since OWN is only filled together with
        // FAMILIES.
        Family family = FAMILIES.stream().filter(f ->
                potion.equals(f.normal()) || potion.equals(f.extended())).findFirst().orElseThrow();
        DoseWindow window = resolveLegacy(entity, ForgeDoseData.getOrEmpty(entity));
        // What counts as a conflict is decided by DoseWindow; any dose while already overdosed
        // re-triggers the overdose.
        if (window.conflicts(family.id()) || entity.hasEffect(OVERDOSE)) {
            // Read before removeAllEffects, which would drop the overdose too; the sound then
            // plays only when an overdose starts, not when it is renewed.
            boolean already = entity.hasEffect(OVERDOSE);
            entity.removeAllEffects(); // an overdose clears every other effect
            // 200 ticks is ten seconds, and the dose window is left as it was.
            entity.addEffect(new MobEffectInstance(OVERDOSE, 200, 0));
            if (!already) SelriliaSounds.personal(entity, SelriliaSounds.OVERDOSE, 0.55F, 1.0F);
            return true;
        }
        // Doses that are not drunk play the sound only when no window is active.
        if (drinking || window.active() == 0) {
            SelriliaSounds.personal(entity, SelriliaSounds.POTION, 0.22F, 1.0F);
        }
        ForgeDoseData.set(entity, window.refresh(family.id(), duration));
        return false;
    }

    // Active windows without a family are guessed from the entity's current effects.
    private static DoseWindow resolveLegacy(LivingEntity entity, DoseWindow window) {
        // Windows that are inactive or already have a family pass through unchanged.
        if (window.active() == 0 || !window.family().isEmpty()) return window;
        // Two overlapping doses with no family are treated as mixed, keeping latest and dropping
        // second_latest.
        if (window.secondLatest() > 0) return new DoseWindow(window.latest(), 0, "legacy_mixed");
        // Each bit marks one family by its position in FAMILIES: 1 greenbud, 2 purple_mist, 4
        // azure, 8 eden.
        int mask = 0;
        MobEffectInstance speed = entity.getEffect(MobEffects.SPEED);
        MobEffectInstance jump = entity.getEffect(MobEffects.JUMP_BOOST);
        MobEffectInstance strength = entity.getEffect(MobEffects.STRENGTH);
        if ((speed != null && speed.getAmplifier() == 1)
                || (jump != null && jump.getAmplifier() == 1)) mask |= 1;
        // && binds tighter than ||, so night vision counts only without haste, since eden also
        // gives night vision.
        if ((strength != null && strength.getAmplifier() == 0)
                || entity.hasEffect(MobEffects.NIGHT_VISION) && !entity.hasEffect(MobEffects.HASTE)) mask |= 2;
        if (entity.hasEffect(MobEffects.WATER_BREATHING) || entity.hasEffect(MobEffects.RESISTANCE)) mask |= 4;
        if (entity.hasEffect(MobEffects.HASTE)) mask |= 8;
        String family = Integer.bitCount(mask) == 1
                ? FAMILIES.get(Integer.numberOfTrailingZeros(mask)).id()
                : "legacy_mixed";
        return new DoseWindow(window.latest(), 0, family);
    }

}
