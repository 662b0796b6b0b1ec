// Stand-in for Minecraft's randomizable container: fills itself from its loot table, for a player when one opens it.
package net.minecraft.world;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public interface RandomizableContainer extends Container {
	Level getLevel();

	Identifier getLootTable();

	void setLootTable(Identifier table);

	long getLootTableSeed();

	default void unpackLootTable(Player player) {
		Identifier table = getLootTable();
		if (table != null && getLevel() instanceof ServerLevel server) {
			setLootTable(null);
			// Gives only the opener as context, while Minecraft also passes the origin position
			// and the player's luck.
			LootParams.Builder params = new LootParams.Builder(server);
			if (player != null) params.withParameter(LootContextParams.THIS_ENTITY, player);
			server.getServer().getLootTable(table).fill(this, params.create(), getLootTableSeed());
		}
	}
}
