/*
 * Makes a consumable heart item that permanently adds one heart, up to HeartUpgrades.LIMIT, when
 * eaten. The use method refuses to start eating for dead or spectating players or players already
 * at the limit. Otherwise the vanilla consumable flow runs for 1.6 seconds and ends in
 * finishUsingItem. There the server calls HeartUpgrades.apply and confirms the gain with a chime
 * and an overlay message.
 */
package dev.selrilia.fabric.progression;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

public final class HeartItem extends Item {
    public HeartItem(Properties properties) {
        super(properties.component(DataComponents.CONSUMABLE,
                Consumable.builder().consumeSeconds(1.6f).build()));
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // A FAIL result stops the consume animation from starting, so nothing is eaten.
        if (!player.isAlive() || player.isSpectator()) return InteractionResult.FAIL;
        // This check runs on both sides; the client reads the count from the synced modifier, so
        // both sides refuse the item together.
        if (HeartUpgrades.count(player) >= HeartUpgrades.LIMIT) {
            // The message is sent only from the server, so the player sees it once.
            if (!level.isClientSide()) player.sendOverlayMessage(Component.translatable("message.selrilia.heart_limit", HeartUpgrades.LIMIT));
            return InteractionResult.FAIL;
        }
        return super.use(level, player, hand);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (entity instanceof Player player) {
            if (!level.isClientSide()) {
                // If apply refuses, for example because another heart reached the limit mid-use,
                // the unchanged stack is returned and the item is not used up.
                if (!HeartUpgrades.apply(player)) return stack;
                level.playSound(null, player.getX(), player.getY(), player.getZ(),
                        SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 0.3f, 0.95f);
                player.sendOverlayMessage(Component.translatable("message.selrilia.heart_added",
                        HeartUpgrades.count(player), HeartUpgrades.LIMIT));
            }
            // Only this super call shrinks the stack, so the item is used up only after a
            // successful apply or on the client side.
            return super.finishUsingItem(stack, level, entity);
        }
        // Non-player entities that finish eating get nothing and keep the item.
        return stack;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> output, TooltipFlag flag) {
        super.appendHoverText(stack, context, display, output, flag);
        output.accept(Component.translatable("tooltip.selrilia.eternal_heart").withStyle(ChatFormatting.GRAY));
        // The limit is passed as an argument so the tooltip always shows the current LIMIT.
        output.accept(Component.translatable("tooltip.selrilia.eternal_heart_limit", HeartUpgrades.LIMIT).withStyle(ChatFormatting.GRAY));
    }
}
