// Stand-in for Minecraft's local player: the stand-in runs client and server in one process, so the local player is the server player.
package net.minecraft.client.player;

import java.util.OptionalInt;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;

public class LocalPlayer extends ServerPlayer {
	public LocalPlayer(MinecraftServer server, ServerLevel level) {
		super(server, level);
	}

	@Override
	public OptionalInt openMenu(MenuProvider provider) {
		OptionalInt id = super.openMenu(provider);
		if (id.isPresent()) Minecraft.getInstance().gui.setScreen(MenuScreens.create(containerMenu, getInventory(), provider.getDisplayName()));
		return id;
	}
}
