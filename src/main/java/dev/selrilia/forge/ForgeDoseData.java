/*
 * Keeps a living entity's dose window as a compound under a single key of its persistent data. set
 * writes latest, second_latest and family, get reads them back, and clear removes the whole
 * compound.
 */
package dev.selrilia.forge;

import dev.selrilia.domain.DoseWindow;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

/**
 * Per-entity dose history on Forge, kept in the entity's persistent data.
 */
public final class ForgeDoseData {
    private static final String KEY = "selrilia:potion_doses";

    private ForgeDoseData() {}

    /** Null when the entity has no stored dose history. */
    public static DoseWindow get(LivingEntity entity) {
        // A missing compound yields null. Fields missing inside an existing compound fall back to
        // 0 and to an empty family.
        CompoundTag tag = entity.getPersistentData().getCompound(KEY).orElse(null);

        if (tag == null) {
            return null;
        }

        // set writes the counters as given, but both are clamped to 0..6000 on read, so a stored
        // 9000 reads as 6000 and -5 reads as 0.
        return new DoseWindow(
                Math.clamp(tag.getIntOr("latest", 0), 0, 6000),
                Math.clamp(tag.getIntOr("second_latest", 0), 0, 6000),
                tag.getStringOr("family", ""));
    }

    public static DoseWindow getOrEmpty(LivingEntity entity) {
        DoseWindow dose = get(entity);

        return dose == null ? DoseWindow.EMPTY : dose;
    }

    public static void set(LivingEntity entity, DoseWindow dose) {
        CompoundTag tag = new CompoundTag();

        tag.putInt("latest", dose.latest());
        tag.putInt("second_latest", dose.secondLatest());
        tag.putString("family", dose.family());
        entity.getPersistentData().put(KEY, tag);
    }

    public static void clear(LivingEntity entity) {
        entity.getPersistentData().remove(KEY);
    }
}
