/*
 * Exercises the mod's potion families end to end on a joined server player: brewing from awkward
 * potions, drinking, splash falloff, lingering clouds, overdose, legacy saved doses, stack size
 * and item models. Each test builds bottles through potion and bottle, doses through drink or
 * spawned entities, then reads the dose window from ForgeDoseData along with the effects,
 * durations and sound packets on the player. Doses of two different families inside an open window
 * bring on the overdose effect. That effect removes the family effects and lets no new ones apply
 * until it ends.
 */
package dev.selrilia.fabric.potion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.selrilia.Play;
import dev.selrilia.fabric.SelriliaContent;
import dev.selrilia.fabric.sound.SelriliaSounds;
import dev.selrilia.forge.ForgeDoseData;

import host.Host;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownSplashPotion;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;

import org.junit.jupiter.api.Test;

class ElixirTest {
    /**
     * Indices into SelriliaPotions.families(); the family at index 1 is not used in these tests.
     */
    private static final int GREEN = 0, AZURE = 2, EDEN = 3;
    /**
     * Short alias for the overdose effect holder, used for effect lookups and for the instances
     * the last test applies.
     */
    private static final Holder<MobEffect> OD = SelriliaPotions.OVERDOSE;

    /**
     * Picks a family's extended potion, the one brewing with redstone yields, or its normal one,
     * by the family's index in families().
     */
    private static Holder<Potion> potion(int family, boolean extended) {
        SelriliaPotions.Family f = SelriliaPotions.families().get(family);
        return extended ? f.extended() : f.normal();
    }

    private static ItemStack bottle(Item item, int family, boolean extended) {
        return PotionContents.createItemStack(item, potion(family, extended));
    }

    /**
     * Starts using the stack and runs 32 ticks, the drinking time the tests rely on. The dose
     * lands as drinking ends, so a window read right afterwards shows its full length.
     */
    private static void drink(ServerPlayer p, ItemStack stack) {
        Play.use(p, stack);
        Play.ticks(p, 32);
    }

    /**
     * Counts sound packets for the given event in the player's sent list. That list is not cleared
     * between steps, so counts add up over a whole test.
     */
    private static long sounds(ServerPlayer p, Holder<SoundEvent> sound) {
        return p.connection.sent.stream()
                .filter(s -> s instanceof ClientboundSoundPacket c && c.sound().equals(sound)).count();
    }

    /**
     * Remaining ticks of the newest dose window. It goes through getOrEmpty rather than get, which
     * the tests expect to return null once dose data is cleared.
     */
    private static int window(LivingEntity e) {
        return ForgeDoseData.getOrEmpty(e).latest();
    }

    @Test
    void brewDrinkAndOverdose() {
        ServerPlayer p = Play.join();
        var brewing = p.getServer().potionBrewing();
        ItemStack awkward = PotionContents.createItemStack(Items.POTION, Potions.AWKWARD);
        // Greenbud essence on an awkward base brews the normal greenbud potion, and redstone on
        // that gives the extended one.
        ItemStack green = brewing.mix(new ItemStack(SelriliaContent.GREENBUD_ESSENCE), awkward);
        assertEquals(potion(GREEN, false), green.get(DataComponents.POTION_CONTENTS).potion().orElseThrow());
        assertEquals(potion(GREEN, true), brewing.mix(new ItemStack(Items.REDSTONE), green)
                .get(DataComponents.POTION_CONTENTS).potion().orElseThrow());
        // A normal greenbud dose opens a 600-tick window and gives Speed at amplifier 1.
        drink(p, green);
        assertEquals(600, window(p));
        assertEquals(1, p.getEffect(MobEffects.SPEED).getAmplifier());
        assertEquals(1, sounds(p, SelriliaSounds.POTION));

        // An azure dose inside the open greenbud window overdoses. Speed is removed, no Water
        // Breathing appears, overdose runs 200 ticks and its sound plays once.
        drink(p, brewing.mix(new ItemStack(SelriliaContent.AZURE_CATALYST), awkward));
        assertFalse(p.hasEffect(MobEffects.SPEED));
        assertFalse(p.hasEffect(MobEffects.WATER_BREATHING));
        assertEquals(200, p.getEffect(OD).getDuration());
        assertEquals(1, sounds(p, SelriliaSounds.OVERDOSE));
        // Rendering one client frame lets the overdose drive the nausea screen warp.
        Host.minecraft.renderFrame(0, 0);
        assertTrue(Host.minecraft.nauseaWarp > 0);

        // Any dose during an overdose restarts it at full length, without the sound.
        drink(p, bottle(Items.POTION, AZURE, false));
        assertEquals(200, p.getEffect(OD).getDuration());
        assertFalse(p.hasEffect(MobEffects.WATER_BREATHING));
        assertEquals(1, sounds(p, SelriliaSounds.OVERDOSE));
    }

    @Test
    void windowRefreshesCountsDownAndClears() {
        ServerPlayer p = Play.join();
        // One normal dose, then 100 ticks, leaves 600 - 100 = 500.
        drink(p, bottle(Items.POTION, GREEN, false));
        Play.ticks(p, 100);
        assertEquals(500, window(p));
        // The extended dose replaces the window with 2400. The later normal dose leaves that
        // longer window in place, so the 32 drinking ticks bring it to 2368. Same-family doses
        // cause no overdose.
        drink(p, bottle(Items.POTION, GREEN, true));
        assertEquals(2400, window(p));
        drink(p, bottle(Items.POTION, GREEN, false));
        assertEquals(2368, window(p));
        assertFalse(p.hasEffect(OD));
        assertEquals(3, sounds(p, SelriliaSounds.POTION));

        // Clearing all effects also drops the dose data, so the next azure dose starts with no
        // window open.
        p.removeAllEffects();
        assertNull(ForgeDoseData.get(p));
        drink(p, bottle(Items.POTION, AZURE, false));
        assertFalse(p.hasEffect(OD));
        // Running out the azure window's remaining length clears the data, so a greenbud dose
        // afterwards meets no open window.
        Play.ticks(p, window(p));
        assertNull(ForgeDoseData.get(p));
        drink(p, bottle(Items.POTION, GREEN, false));
        assertFalse(p.hasEffect(OD));
    }

    @Test
    void splashFalloffFloorAndCloud() {
        ServerPlayer p = Play.join();
        ServerLevel level = Play.level(p);
        // At 3.9 blocks the 600 ticks fall to 15, under the 20-tick floor.
        level.addFreshEntity(new ThrownSplashPotion(level, 3.9, 0, 0, bottle(Items.SPLASH_POTION, GREEN, false)));
        Play.ticks(p, 1);
        assertNull(ForgeDoseData.get(p));
        // At 2 blocks half of the 600 ticks remain. Both this case and the 3.9-block one fit a
        // factor of 1 - distance/4.
        level.addFreshEntity(new ThrownSplashPotion(level, 2, 0, 0, bottle(Items.SPLASH_POTION, GREEN, false)));
        Play.ticks(p, 1);
        assertEquals(300, window(p));
        assertEquals(1, sounds(p, SelriliaSounds.POTION));

        // A long greenbud cloud gives a quarter of 2400 and refreshes the same family.
        AreaEffectCloud cloud = new AreaEffectCloud(level, 0, 0, 0);
        cloud.setPotionContents(new PotionContents(potion(GREEN, true)));
        level.addFreshEntity(cloud);
        // After five ticks the cloud has applied. The window reads 600 and the sound count stays
        // at one, so the cloud's dose adds no potion sound.
        Play.ticks(p, 5);
        assertEquals(600, window(p));
        assertEquals(600, p.getEffect(MobEffects.SPEED).getDuration());
        assertEquals(1, sounds(p, SelriliaSounds.POTION));

        // An azure splash inside the greenbud window brings on the overdose.
        level.addFreshEntity(new ThrownSplashPotion(level, 2, 0, 0, bottle(Items.SPLASH_POTION, AZURE, false)));
        Play.ticks(p, 1);
        assertTrue(p.hasEffect(OD));
        assertFalse(p.hasEffect(MobEffects.WATER_BREATHING));
        // The cloud comes back during the overdose and applies nothing.
        Play.ticks(p, 20);
        assertTrue(p.hasEffect(OD));
        assertFalse(p.hasEffect(MobEffects.SPEED));
    }

    @SafeVarargs
    private static void legacy(ServerPlayer p, int second, Holder<MobEffect>... effects) {
        p.removeAllEffects();
        CompoundTag tag = new CompoundTag();
        tag.putInt("latest", 1000);
        tag.putInt("second_latest", second);
        p.getPersistentData().put("selrilia:potion_doses", tag);
        for (Holder<MobEffect> effect : effects) p.addEffect(new MobEffectInstance(effect, 1000, 1));
    }

    @Test
    void legacyWindowsResolveByCurrentEffects() {
        ServerPlayer p = Play.join();
        // With only Speed present, the stored window counts as greenbud, so a greenbud dose is no
        // overdose. Haste with Night Vision is likewise taken as eden bloom.
        legacy(p, 0, MobEffects.SPEED);
        drink(p, bottle(Items.POTION, GREEN, false));
        assertFalse(p.hasEffect(OD));
        legacy(p, 0, MobEffects.HASTE, MobEffects.NIGHT_VISION);
        drink(p, bottle(Items.POTION, EDEN, false));
        assertFalse(p.hasEffect(OD));
        // Speed together with Water Breathing, or a nonzero second_latest, leads the greenbud dose
        // to overdose.
        legacy(p, 0, MobEffects.SPEED, MobEffects.WATER_BREATHING);
        drink(p, bottle(Items.POTION, GREEN, false));
        assertTrue(p.hasEffect(OD));
        legacy(p, 5, MobEffects.SPEED);
        drink(p, bottle(Items.POTION, GREEN, false));
        assertTrue(p.hasEffect(OD));
    }

    @Test
    void bottlesStackTo16WithModelPerForm() {
        Play.join();
        // Mod potions stack to 16 and get an item model for each family and bottle form, with
        // normal and extended sharing one. A vanilla awkward potion keeps a stack of 1 and no
        // model.
        ItemStack drink = bottle(Items.POTION, AZURE, true);
        assertEquals(16, drink.getMaxStackSize());
        assertEquals(Identifier.parse("selrilia:azure_potion"), drink.get(DataComponents.ITEM_MODEL));
        assertEquals(Identifier.parse("selrilia:splash_azure_potion"),
                bottle(Items.SPLASH_POTION, AZURE, false).get(DataComponents.ITEM_MODEL));
        assertEquals(Identifier.parse("selrilia:lingering_azure_potion"),
                bottle(Items.LINGERING_POTION, AZURE, true).get(DataComponents.ITEM_MODEL));
        ItemStack awkward = PotionContents.createItemStack(Items.POTION, Potions.AWKWARD);
        assertEquals(1, awkward.getMaxStackSize());
        assertNull(awkward.get(DataComponents.ITEM_MODEL));
    }

    @Test
    void overdoseHurtsOnPoisonTwoScheduleUnlessPoisonImmune() {
        ServerPlayer p = Play.join();
        // Refuses Poison and accepts every other effect, so the overdose itself can still be
        // applied to it.
        LivingEntity undead = new LivingEntity(Play.level(p)) {
            @Override
            public boolean canBeAffected(MobEffectInstance effect) {
                return !effect.getEffect().equals(MobEffects.POISON);
            }
        };
        Play.level(p).addFreshEntity(undead);
        p.addEffect(new MobEffectInstance(OD, 200, 0));
        undead.addEffect(new MobEffectInstance(OD, 200, 0));
        // 24 ticks cover two hits on Poison II's 12-tick schedule at one health each. The player
        // ends 2 below max, while the poison-refusing entity takes nothing yet keeps the overdose.
        Play.ticks(p, 24);
        assertEquals(p.getMaxHealth() - 2, p.getHealth());
        assertEquals(undead.getMaxHealth(), undead.getHealth());
        assertTrue(undead.hasEffect(OD));
    }
}
