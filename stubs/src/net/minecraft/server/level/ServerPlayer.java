// Stand-in for Minecraft's server player.
package net.minecraft.server.level;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.OptionalInt;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;

public class ServerPlayer extends Player {
	public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
	public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
	public final Set<ResourceKey<Recipe<?>>> knownRecipes = new LinkedHashSet<>();
	private final MinecraftServer server;
	private int containerCounter;

	public ServerPlayer(MinecraftServer server, ServerLevel level) {
		super(level);
		this.server = server;
	}

	public MinecraftServer getServer() {
		return server;
	}

	public int awardRecipes(Collection<RecipeHolder<?>> recipes) {
		int added = 0;
		for (RecipeHolder<?> recipe : recipes) {
			if (knownRecipes.add(recipe.id())) added++;
		}
		return added;
	}

	@Override
	public OptionalInt openMenu(MenuProvider provider) {
		containerCounter = containerCounter % 100 + 1;
		// The menu already open is not closed first, as the game does, and a null menu leaves
		// containerMenu null rather than the inventory menu.
		containerMenu = provider.createMenu(containerCounter, getInventory(), this);
		return containerMenu == null ? OptionalInt.empty() : OptionalInt.of(containerCounter);
	}

	@Override
	public void tick() {
		super.tick();
		if (containerMenu != null) containerMenu.broadcastChanges();
	}
}
