package dev.selrilia;

import host.Host;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Plays a player's part in the stand-in host: join, hold, right-click, use, tick. */
public final class Play {
    private Play() {}

    /** A fresh server with its data loaded and the local player logged in at the origin. */
    public static LocalPlayer join() {
        return Host.startAndLogin();
    }

    public static ServerLevel level(ServerPlayer player) {
        return (ServerLevel) player.level();
    }

    /** Puts the stack in the main hand and right-clicks the top face of the block at pos. */
    public static InteractionResult click(ServerPlayer player, BlockPos pos, ItemStack held) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        return player.gameMode.useItemOn(player, player.level(), held, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5), Direction.UP, pos, false));
    }

    /** Puts the stack in the main hand and uses it in the air. */
    public static InteractionResult use(ServerPlayer player, ItemStack held) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        return player.gameMode.useItem(player, player.level(), held, InteractionHand.MAIN_HAND);
    }

    /** Runs the server for the given number of game ticks. */
    public static void ticks(ServerPlayer player, int ticks) {
        for (int i = 0; i < ticks; i++) player.getServer().tick();
    }
}
