// Stand-in for Minecraft's server: one overworld, its players, recipes, loot tables and brewing, with Forge's hooks posted where Forge posts them.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.brewing.BrewingRecipeRegisterEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;

public class MinecraftServer {
	public static final List<String> CHEST_TABLES = List.of("chests/abandoned_mineshaft", "chests/ancient_city",
			"chests/bastion_bridge", "chests/bastion_hoglin_stable", "chests/bastion_other", "chests/bastion_treasure",
			"chests/buried_treasure", "chests/desert_pyramid", "chests/end_city_treasure", "chests/igloo_chest",
			"chests/jungle_temple", "chests/shipwreck_supply", "chests/simple_dungeon", "chests/spawn_bonus_chest",
			"chests/village/village_desert_house", "chests/village/village_plains_house", "chests/village/village_savanna_house",
			"chests/village/village_snowy_house", "chests/village/village_taiga_house", "chests/woodland_mansion");
	private final RecipeManager recipeManager = new RecipeManager();
	private final Map<Identifier, LootTable> lootTables = new LinkedHashMap<>();
	private final ServerLevel overworld = new ServerLevel(this, Level.OVERWORLD);
	private PotionBrewing potionBrewing;

	public MinecraftServer() {
		recipeManager.load();
		// Only these chest tables are loaded, each starting empty before the event; Minecraft
		// loads every table from data packs with its vanilla pools.
		for (String path : CHEST_TABLES) loadLootTable(Identifier.withDefaultNamespace(path));
		// The builder gets no vanilla mixes before the event, so only recipes added by listeners
		// exist.
		PotionBrewing.Builder brewing = new PotionBrewing.Builder();
		BrewingRecipeRegisterEvent.BUS.post(new BrewingRecipeRegisterEvent(brewing));
		potionBrewing = brewing.build();
	}

	public LootTable loadLootTable(Identifier id) {
		LootTable table = new LootTable();
		LootTableLoadEvent.BUS.post(new LootTableLoadEvent(id, table));
		lootTables.put(id, table);
		return table;
	}

	public RecipeManager getRecipeManager() {
		return recipeManager;
	}

	public LootTable getLootTable(Identifier id) {
		return lootTables.getOrDefault(id, new LootTable());
	}

	public PotionBrewing potionBrewing() {
		return potionBrewing;
	}

	public ServerLevel overworld() {
		return overworld;
	}

	public <P extends ServerPlayer> P placeNewPlayer(P player) {
		overworld.addFreshEntity(player);
		OnDatapackSyncEvent.BUS.post(new OnDatapackSyncEvent(List.of(player)));
		PlayerEvent.PlayerLoggedInEvent.BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
		return player;
	}

	public ServerPlayer respawn(ServerPlayer old, boolean wasDeath) {
		old.discard();
		ServerPlayer player = new ServerPlayer(this, overworld);
		PlayerEvent.Clone.BUS.post(new PlayerEvent.Clone(player, old, wasDeath));
		overworld.addFreshEntity(player);
		PlayerEvent.PlayerRespawnEvent.BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
		return player;
	}

	public void tick() {
		overworld.tick();
	}

	public void stop() {
		LevelEvent.Unload.BUS.post(new LevelEvent.Unload(overworld));
	}
}
