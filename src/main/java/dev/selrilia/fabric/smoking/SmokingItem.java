/*
 * Provides a joint item bound to one TripStyle, consumed over a 3-second horn-style use with the
 * default eat sound and particles disabled. The use method starts the vanilla consume flow and
 * tells a player who has no trip active that smoking has begun. While the item is held in use,
 * onUseTick adds an inhale sound and server-side smoke puffs at fixed points. Then finishUsingItem
 * starts the trip through SmokingContent.apply, plays exhale sounds, releases a larger puff and
 * lets the superclass use up the item.
 */
package dev.selrilia.fabric.smoking;

import dev.selrilia.domain.TripStyle;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.component.UseEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class SmokingItem extends Item {
    /**
     * Sixty ticks matches consumeSeconds(3.0) at 20 ticks per second, so the remaining counts
     * below refer to the same timeline.
     */
    public static final int USE_TICKS = 60;

    private final TripStyle style;

    public SmokingItem(TripStyle style, Properties properties) {
        super(properties
                .component(DataComponents.CONSUMABLE, Consumable.builder()
                        .consumeSeconds(3.0f).animation(ItemUseAnimation.TOOT_HORN)
                        .sound(Holder.direct(SoundEvents.EMPTY)).hasConsumeParticles(false)
                        .build())
                .component(DataComponents.USE_EFFECTS, new UseEffects(true, true, 1.0f)));
        this.style = style;
    }

    public TripStyle style() {
        return style;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (!player.isAlive() || player.isSpectator()) return InteractionResult.FAIL;
        // Only after super.use does isUsingItem show whether the consume actually started.
        InteractionResult result = super.use(level, player, hand);
        // The message appears only on the server, and only when the player is not already on a
        // trip.
        if (!level.isClientSide() && player.isUsingItem()
                && SmokingContent.active(player) == null) {
            player.sendOverlayMessage(Component.translatable("message.selrilia.smoking"));
        }
        return result;
    }

    public void onUseTick(Level level, LivingEntity user, ItemStack stack, int remaining) {
        // Particles and sounds are sent from the server so every nearby player receives them.
        if (!(level instanceof ServerLevel server)) return;
        // Remaining ticks count down from 60, so effects fire only at 52 and 28; the inhale sound
        // is tied to the first of these, and each gets a one-particle puff.
        if (remaining != USE_TICKS - 8 && remaining != USE_TICKS - 32) return;
        if (remaining == USE_TICKS - 8) {
            level.playSound(null, user.getX(), user.getEyeY(), user.getZ(), SmokingContent.INHALE.value(),
                    SoundSource.PLAYERS, 0.45f, 1.0f);
        }
        smoke(server, user, 1);
    }

    private static void smoke(ServerLevel level, LivingEntity user, int count) {
        // The puff appears 0.8 blocks ahead along the look direction, shifted 0.3 sideways and
        // 0.22 below eye level, roughly at the mouth.
        Vec3 look = user.getLookAngle();
        level.sendParticles(ParticleTypes.SMOKE,
                user.getX() + look.x * 0.8 - look.z * 0.3,
                user.getEyeY() - 0.22 + look.y * 0.8,
                user.getZ() + look.z * 0.8 + look.x * 0.3,
                count, 0.04, 0.03, 0.04, 0.015);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // Dead, spectating or non-player users keep the item and get no trip.
        if (!(entity instanceof Player player) || !player.isAlive() || player.isSpectator()) return stack;
        if (level instanceof ServerLevel server) {
            SmokingContent.apply(player, style);
            player.sendOverlayMessage(Component.translatable("message.selrilia.trip_started",
                    Component.translatable("effect.selrilia." + style.id() + "_trip"), style.ticks() / 20));
            level.playSound(null, player.getX(), player.getEyeY(), player.getZ(), SmokingContent.EXHALE.value(),
                    SoundSource.PLAYERS, 0.5f, 1.0f);
            level.playSound(null, player.getX(), player.getEyeY(), player.getZ(), SoundEvents.CAMPFIRE_CRACKLE,
                    SoundSource.PLAYERS, 0.045f, 1.4f);
            smoke(server, player, 3);
        }
        // The superclass call is what uses up the joint, on both sides.
        return super.finishUsingItem(stack, level, entity);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> out, TooltipFlag flag) {
        super.appendHoverText(stack, context, display, out, flag);
        out.accept(Component.translatable("tooltip.selrilia.smoke_use").withStyle(ChatFormatting.GRAY));
        out.accept(Component.translatable("tooltip.selrilia.joint", style.ticks() / 20).withStyle(ChatFormatting.GRAY));
        // The keybind component shows whatever key the player has bound to trip visuals.
        out.accept(Component.translatable("tooltip.selrilia.trip_visuals", Component.keybind("key.selrilia.trip_visuals"))
                .withStyle(ChatFormatting.DARK_GRAY));
    }
}
