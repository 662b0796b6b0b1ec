// Stand-in for Minecraft's client game mode: the stand-in runs in one process, so clicks reach the server menu directly.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;

public final class MultiPlayerGameMode {
	private final Minecraft minecraft;

	public MultiPlayerGameMode(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	public void handleInventoryButtonClick(int containerId, int buttonId) {
		AbstractContainerMenu menu = minecraft.player.containerMenu;
		// With no open menu, or one whose id differs, the click is silently dropped; the game's
		// client would still send the packet.
		if (menu != null && menu.containerId == containerId && menu.clickMenuButton(minecraft.player, buttonId)) {
			menu.broadcastChanges();
		}
	}

	public void handleInventoryMouseClick(int containerId, int slot, int button, ContainerInput input, Player player) {
		AbstractContainerMenu menu = player.containerMenu;
		if (menu != null && menu.containerId == containerId) {
			menu.clicked(slot, button, input, player);
			menu.broadcastChanges();
		}
	}
}
