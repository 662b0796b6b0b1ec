// Stand-in for Forge's part at start: constructs the mod on the client dist, posts its registration and client events, loads data and runs world decoration.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import dev.selrilia.Selrilia;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public final class Host {
	/** Forge's order: blocks, items, then the other registries. */
	public static final List<ResourceKey<? extends Registry<?>>> REGISTRY_ORDER = List.of(Registries.BLOCK, Registries.ITEM,
			Registries.BLOCK_ENTITY_TYPE, Registries.CREATIVE_MODE_TAB, Registries.FEATURE_TYPE, Registries.MENU,
			Registries.MOB_EFFECT, Registries.POTION, Registries.SOUND_EVENT);
	public static Minecraft minecraft;

	private Host() {
	}

	/** Runs once per JVM, as the game starts once. */
	public static synchronized void boot() {
		if (minecraft != null) return;
		List.of(Blocks.AIR, Items.AIR, MobEffects.SPEED, Potions.WATER, SoundEvents.EMPTY, CreativeModeTabs.INGREDIENTS,
				BlockEntityType.CHEST, Biomes.PLAINS);
		DataPack.load("assets", "lang").forEach((id, json) -> {
			// Only en_us is read into the language table; other language files are loaded but
			// skipped.
			if (id.getPath().equals("en_us")) json.entrySet().forEach(entry -> MutableComponent.LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
		});
		// Each tag value is read as a plain biome id; the game's tag files may also list #tags or
		// optional entries, which this stub does not resolve.
		DataPack.load("data", "tags/worldgen/biome").forEach((tag, json) -> json.getAsJsonArray("values").forEach(value ->
				BuiltInRegistries.BIOME.get(Identifier.parse(value.getAsString())).orElseThrow().tags.add(TagKey.create(Registries.BIOME, tag))));
		minecraft = new Minecraft();
		FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
		new Selrilia(context);
		// Posts RegisterEvent only for these nine registries, whereas Forge posts it for every
		// registry.
		for (ResourceKey<? extends Registry<?>> registry : REGISTRY_ORDER) {
			RegisterEvent.getBus(context.getModBusGroup()).post(new RegisterEvent(registry));
		}
		FMLClientSetupEvent.getBus(context.getModBusGroup()).post(new FMLClientSetupEvent());
		RegisterKeyMappingsEvent.BUS.post(new RegisterKeyMappingsEvent());
		EntityRenderersEvent.RegisterRenderers renderers = EntityRenderersEvent.RegisterRenderers.BUS.post(new EntityRenderersEvent.RegisterRenderers());
		renderers.blockEntityRenderers.forEach((type, provider) ->
				minecraft.blockEntityRenderers.put(type, provider.create(new BlockEntityRendererProvider.Context(new ItemModelResolver()))));
		AddGuiOverlayLayersEvent.BUS.post(new AddGuiOverlayLayersEvent(minecraft.gui.layers));
	}

	/** Each creative tab's items: its own display items, then what BuildCreativeModeTabContentsEvent adds. */
	public static Map<Identifier, List<ItemStack>> creativeTabs() {
		Map<Identifier, List<ItemStack>> tabs = new LinkedHashMap<>();
		for (Identifier id : BuiltInRegistries.CREATIVE_MODE_TAB.keySet()) {
			CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id);
			List<ItemStack> items = new java.util.ArrayList<>(tab.buildContents());
			items.addAll(BuildCreativeModeTabContentsEvent.BUS.post(
					new BuildCreativeModeTabContentsEvent(ResourceKey.create(Registries.CREATIVE_MODE_TAB, id))).getEntries());
			tabs.put(id, items);
		}
		return tabs;
	}

	/** Starts a server with the data loaded and logs the local player in. */
	public static LocalPlayer startAndLogin() {
		boot();
		MinecraftServer server = new MinecraftServer();
		minecraft.level = server.overworld();
		minecraft.gui.setScreen(null);
		LocalPlayer player = new LocalPlayer(server, server.overworld());
		minecraft.player = player;
		return server.placeNewPlayer(player);
	}

	/** Runs the placed features that the data's biome modifiers add to the overworld, once for one chunk. */
	public static void decorateChunk(ServerLevel level, int chunkX, int chunkZ) {
		Map<Identifier, JsonObject> placedFeatures = DataPack.load("data", "worldgen/placed_feature");
		Map<Identifier, JsonObject> configuredFeatures = DataPack.load("data", "worldgen/configured_feature");
		for (JsonObject modifier : DataPack.load("data", "forge/biome_modifier").values()) {
			// Every stand-in biome lies in the overworld, so #minecraft:is_overworld takes them all.
			if (!modifier.get("type").getAsString().equals("forge:add_features")) continue;
			for (JsonElement featureId : modifier.getAsJsonArray("features")) {
				JsonObject placed = placedFeatures.get(Identifier.parse(featureId.getAsString()));
				JsonObject configured = configuredFeatures.get(Identifier.parse(placed.get("feature").getAsString()));
				// The configured feature's config object is never read; each feature decodes from
				// an empty tag.
				Feature feature = BuiltInRegistries.FEATURE_TYPE.getValue(Identifier.parse(configured.get("type").getAsString()))
						.decode(new CompoundTag());
				BlockPos origin = new BlockPos(chunkX << 4, 0, chunkZ << 4);
				for (JsonElement placement : placed.getAsJsonArray("placement")) {
					switch (placement.getAsJsonObject().get("type").getAsString()) {
						case "minecraft:in_square" -> origin = new BlockPos(origin.getX() + level.random.nextInt(16), 0,
								origin.getZ() + level.random.nextInt(16));
						// Always uses WORLD_SURFACE_WG, ignoring the heightmap the placement
						// names.
						case "minecraft:heightmap" -> origin = new BlockPos(origin.getX(),
								level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, origin.getX(), origin.getZ()), origin.getZ());
						// Other placement types, such as count or rarity_filter, are skipped here,
						// while the game applies each one.
						default -> { }
					}
				}
				feature.place(level, new ChunkGenerator(), level.random, origin);
			}
		}
	}
}
