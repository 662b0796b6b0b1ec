/*
 * Keeps a per-player heart count, clamped to 0..LIMIT, in the server's persistent player data. It
 * turns that count into one ADD_VALUE max-health modifier worth 2 health per heart. The reconcile
 * method is the single place that syncs the modifier with the stored count. The listeners
 * registered by initialize call it on login, clone and respawn, and apply calls it after raising
 * the count. On the client, count is derived back from the modifier amount.
 */
package dev.selrilia.fabric.progression;

import dev.selrilia.domain.DoseWindow;
import dev.selrilia.fabric.SelriliaContent;
import dev.selrilia.forge.ForgeDoseData;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** Permanent extra hearts, stored per player and applied as a max-health modifier. */
public final class HeartUpgrades {
    public static final int LIMIT = 3;
    public static final Identifier MODIFIER = SelriliaContent.id("permanent_hearts");
    private static final String KEY = "selrilia:heart_upgrades";

    private HeartUpgrades() {}

    /**
     * A stored or derived value outside 0..LIMIT is clamped, so a bad value never grants more than
     * LIMIT hearts.
     */
    public static int count(Player player) {
        if (player.level().isClientSide()) {
            AttributeInstance health = player.getAttribute(Attributes.MAX_HEALTH);
            AttributeModifier modifier = health == null ? null : health.getModifier(MODIFIER);
            // The amount is halved to recover hearts; for example, an amount of 4.0 gives 2, and a
            // missing modifier gives 0.
            return modifier == null ? 0 : Math.clamp((int) (modifier.amount() / 2), 0, LIMIT);
        }
        return Math.clamp(player.getPersistentData().getIntOr(KEY, 0), 0, LIMIT);
    }

    public static void initialize() {
        PlayerEvent.Clone.BUS.addListener(event -> {
            // The count is read from the old entity before reconcile runs on the new one, so
            // hearts survive death as well as dimension returns.
            event.getEntity().getPersistentData().putInt(KEY, count(event.getOriginal()));
            // The dose window is carried over only on non-death clones, so dying clears it.
            if (!event.isWasDeath()) {
                DoseWindow window = ForgeDoseData.get(event.getOriginal());
                if (window != null) ForgeDoseData.set(event.getEntity(), window);
            }
            reconcile(event.getEntity());
        });
        PlayerEvent.PlayerLoggedInEvent.BUS.addListener(event -> reconcile(event.getEntity()));
        PlayerEvent.PlayerRespawnEvent.BUS.addListener(event -> {
            reconcile(event.getEntity());
            // Respawning after death restores full health, including the extra hearts; leaving the
            // End keeps the current health.
            if (!event.isEndConquered()) event.getEntity().setHealth(event.getEntity().getMaxHealth());
        });
    }

    public static void reconcile(Player player) {
        AttributeInstance health = player.getAttribute(Attributes.MAX_HEALTH);
        if (health == null) return;
        int count = count(player);
        AttributeModifier current = health.getModifier(MODIFIER);
        // Nothing is done when the modifier already matches; with count 2, for example, that means
        // exactly 4.0 with ADD_VALUE.
        if (current != null && current.amount() == count * 2.0
                && current.operation() == AttributeModifier.Operation.ADD_VALUE && count > 0) return;
        // Removing before adding lets a stale amount or operation be replaced; with count 0 the
        // modifier is simply gone.
        health.removeModifier(MODIFIER);
        if (count > 0) health.addPermanentModifier(new AttributeModifier(
                MODIFIER, count * 2.0, AttributeModifier.Operation.ADD_VALUE));
        // This lowers current health when max health drops, such as after the modifier is removed.
        if (player.getHealth() > player.getMaxHealth()) player.setHealth(player.getMaxHealth());
    }

    static boolean apply(Player player) {
        if (!player.isAlive() || player.isSpectator() || count(player) >= LIMIT
                || player.getAttribute(Attributes.MAX_HEALTH) == null) return false;
        // Health is captured before reconcile, because reconcile may change max health.
        float health = player.getHealth();
        player.getPersistentData().putInt(KEY, count(player) + 1);
        reconcile(player);
        // This heals by one heart, capped at the new maximum; for example, 20/20 with no hearts
        // becomes 22/22.
        player.setHealth(Math.min(player.getMaxHealth(), health + 2f));
        return true;
    }
}
