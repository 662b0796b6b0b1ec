/*
 * Checks the heart item that raises a player's max health by one heart per use, up to three.
 * Eating takes 32 ticks, and each use adds 2 max health with the new heart filled. A fourth use is
 * refused with a limit message. The count stored in persistent data under selrilia:heart_upgrades
 * is reapplied on respawn and on joining, while a non-player entity finishing the item gains
 * nothing and keeps it.
 */
package dev.selrilia.fabric.progression;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import dev.selrilia.Play;
import dev.selrilia.fabric.SelriliaContent;

import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class HeartTest {
    /**
     * Translation key of the latest overlay message; expects one to have been sent and to be a
     * MutableComponent.
     */
    private static String lastMessage(ServerPlayer player) {
        return ((MutableComponent) player.overlayMessages.getLast()).key();
    }

    @Test
    void eatingAddsAHeartUpToThreeThenRefuses() {
        LocalPlayer player = Play.join();
        // Four hearts leave one over after the third use, ready for the refused fourth attempt.
        ItemStack hearts = new ItemStack(SelriliaContent.SELRILIA_HEART, 4);
        for (int eaten = 1; eaten <= 3; eaten++) {
            // Health is set 4 below max each round, so the later check shows health rising
            // together with max health.
            player.setHealth(player.getMaxHealth() - 4);
            assertEquals(InteractionResult.CONSUME, Play.use(player, hearts));
            Play.ticks(player, 31);
            assertEquals(eaten - 1, HeartUpgrades.count(player), "1.6 seconds to eat");
            Play.ticks(player, 1);
            assertEquals(eaten, HeartUpgrades.count(player));
            // After n hearts max health is 20 + 2n: 22, 24, then 26.
            assertEquals(20 + 2 * eaten, player.getMaxHealth());
            assertEquals(player.getMaxHealth() - 4, player.getHealth(), "the new heart comes filled");
            assertEquals("message.selrilia.heart_added", lastMessage(player));
            assertEquals(4 - eaten, hearts.getCount());
        }
        assertEquals(3, Play.level(player).sounds.stream().filter(sound -> sound.sound() == SoundEvents.AMETHYST_BLOCK_CHIME).count());
        // At three upgrades, use fails at once with the limit message, and 40 ticks later the last
        // heart is still unconsumed.
        assertEquals(InteractionResult.FAIL, Play.use(player, hearts));
        assertEquals("message.selrilia.heart_limit", lastMessage(player));
        Play.ticks(player, 40);
        assertEquals(1, hearts.getCount());
        assertEquals(26, player.getMaxHealth());
        assertEquals(List.of("item.selrilia.selrilia_heart", "tooltip.selrilia.eternal_heart", "tooltip.selrilia.eternal_heart_limit"),
                hearts.getTooltipLines(null, player, null).stream().map(line -> ((MutableComponent) line).key()).toList());
    }

    @Test
    void heartsSurviveDeathAndLoginAndOnlyPlayersEatThem() {
        LocalPlayer player = Play.join();
        // Two upgrades written straight into persistent data give 24 max health after respawn, and
        // the respawned player starts at full health.
        player.getPersistentData().putInt("selrilia:heart_upgrades", 2);
        player.setHealth(0);
        ServerPlayer respawned = player.getServer().respawn(player, true);
        assertEquals(24, respawned.getMaxHealth());
        assertEquals(24, respawned.getHealth());

        ServerPlayer joining = new ServerPlayer(player.getServer(), Play.level(player));
        joining.getPersistentData().putInt("selrilia:heart_upgrades", 1);
        player.getServer().placeNewPlayer(joining);
        assertEquals(22, joining.getMaxHealth());

        // A plain living entity that finishes 32 ticks of use keeps the same stack at count 1, and
        // its max health stays 20.
        LivingEntity mob = new LivingEntity(Play.level(player)) { };
        ItemStack heart = new ItemStack(SelriliaContent.SELRILIA_HEART);
        mob.setItemInHand(InteractionHand.MAIN_HAND, heart);
        mob.startUsingItem(InteractionHand.MAIN_HAND);
        for (int i = 0; i < 32; i++) mob.tick();
        assertSame(heart, mob.getItemInHand(InteractionHand.MAIN_HAND));
        assertEquals(1, heart.getCount());
        assertEquals(20, mob.getMaxHealth());
    }
}
