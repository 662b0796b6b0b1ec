// Stand-in for the game's start: does Forge's part through Host, logs one player in, prints what the mod registered and exits.
package host;

import java.util.List;
import java.util.Map;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootTable;

public final class Launcher {
	private Launcher() {
	}

	public static void main(String[] args) throws ClassNotFoundException {
		Host.boot();
		List<Registry<?>> registries = List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.MOB_EFFECT,
				BuiltInRegistries.POTION, BuiltInRegistries.SOUND_EVENT, BuiltInRegistries.BLOCK_ENTITY_TYPE,
				BuiltInRegistries.MENU, BuiltInRegistries.FEATURE_TYPE, BuiltInRegistries.CREATIVE_MODE_TAB);
		for (Registry<?> registry : registries) {
			List<String> own = registry.keySet().stream().filter(id -> id.getNamespace().equals("selrilia")).map(Identifier::getPath).toList();
			System.out.println(registry.key().identifier() + " (" + own.size() + "): " + String.join(", ", own));
		}
		for (Map.Entry<Identifier, List<ItemStack>> tab : Host.creativeTabs().entrySet()) {
			CreativeModeTab creativeTab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(tab.getKey());
			System.out.println("creative tab " + tab.getKey() + " \"" + creativeTab.getDisplayName().getString() + "\", icon "
					+ creativeTab.getIconItem() + ": " + tab.getValue().size() + " stacks");
		}
		LocalPlayer player = Host.startAndLogin();
		System.out.println("player awarded " + player.knownRecipes.size() + " recipes: "
				+ player.knownRecipes.stream().map(key -> key.identifier().getPath()).toList());
		for (String path : List.of("chests/simple_dungeon", "chests/shipwreck_supply")) {
			LootTable table = player.getServer().getLootTable(Identifier.withDefaultNamespace(path));
			System.out.println("loot table minecraft:" + path + ": " + table.pools().size() + " seed pools");
		}
		// The level's entity classes load with the level; the first frame and tick load the rest.
		Class.forName("net.minecraft.world.entity.AreaEffectCloud");
		Class.forName("net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownSplashPotion");
		// Runs a single server tick and client tick, unlike the game, which keeps ticking until it
		// quits.
		player.getServer().tick();
		Host.minecraft.tick();
		Host.minecraft.renderFrame(0, 0);
		System.out.println("mixin configs from the manifest: " + MixinAgent.configs());
		System.out.println("mixins applied (" + MixinAgent.applied().size() + "): " + MixinAgent.applied());
		// Exits at once, with status 1 if MixinAgent recorded any failure.
		System.exit(MixinAgent.failures().isEmpty() ? 0 : 1);
	}
}
