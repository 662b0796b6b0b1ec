/*
 * Exercises the farming and worldgen content on a joined host. Crops are planted on farmland, wild
 * plants are placed on chosen ground and chunks of flat grass are decorated, with each check
 * counted by block or dropped item. Seed pools in loot tables and the chest chime are checked as
 * well. Fixed RandomSource seeds make the rolled counts repeatable between runs.
 */
package dev.selrilia.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.selrilia.Play;
import dev.selrilia.domain.Harvest;
import dev.selrilia.domain.Variety;
import dev.selrilia.fabric.sound.SelriliaSounds;
import dev.selrilia.fabric.worldgen.SelriliaWorldgen;

import host.Host;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;

import org.junit.jupiter.api.Test;

class CropsAndWorldgenTest {
    /** Breaks the block as the player and returns what dropped there, as "item path x count". */
    private static List<String> breakBlock(LocalPlayer player, BlockPos pos) {
        player.gameMode.destroyBlock(pos);
        return drops(Play.level(player), pos);
    }

    private static List<String> drops(ServerLevel level, BlockPos pos) {
        // A radius of 0.1 around the block's centre picks up only the items dropped from that
        // block.
        return level.getEntitiesOfClass(ItemEntity.class, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 0.1).stream()
                .map(entity -> BuiltInRegistries.ITEM.getKey(entity.getItem().getItem()).getPath() + " x" + entity.getItem().getCount())
                .toList();
    }

    private static BlockPos plant(LocalPlayer player, int x) {
        BlockPos farmland = new BlockPos(x, 0, 0);
        Play.level(player).setBlock(farmland, Blocks.FARMLAND.defaultBlockState(), 3);
        Play.click(player, farmland, new ItemStack(SelriliaContent.SEEDS.get(Variety.GREENBUD)));
        // The seed is used on the top face of the farmland, so the crop grows in the block above.
        return farmland.above();
    }

    private static long harvestSounds(ServerLevel level) {
        return level.sounds.stream().filter(sound -> sound.sound() == SelriliaSounds.HARVEST.value()).count();
    }

    @Test
    void breakingACropDropsItsHarvestWhenMatureAndOneSeedWhenNot() {
        LocalPlayer player = Play.join();
        ServerLevel level = Play.level(player);
        BlockPos young = plant(player, 0);
        assertTrue(level.getBlockState(young).is(SelriliaContent.CROPS.get(Variety.GREENBUD)));
        assertEquals(List.of("greenbud_seeds x1"), breakBlock(player, young));
        assertEquals(0, harvestSounds(level));

        BlockPos ripe = plant(player, 2);
        // Age 7 makes the crop mature, so breaking it rolls a harvest.
        level.setBlock(ripe, level.getBlockState(ripe).setValue(CropBlock.AGE, 7), 3);
        // Seed 13 rolls flowers 92 and seeds 0, so swapped rolls would give other counts.
        level.random = RandomSource.create(13);
        // A second source with the same seed replays the level's two draws in the same order, so
        // harvest gives the counts the break must drop.
        RandomSource rolls = RandomSource.create(13);
        Harvest harvest = Variety.GREENBUD.harvest(true, rolls.nextInt(100), rolls.nextInt(100));
        // The seeds drop before the flowers.
        assertEquals(List.of("greenbud_seeds x" + harvest.seeds(), "greenbud_flower x" + harvest.flowers()), breakBlock(player, ripe));
        assertEquals(1, harvestSounds(level));

        player.setCreative(true);
        BlockPos creative = plant(player, 4);
        level.setBlock(creative, level.getBlockState(creative).setValue(CropBlock.AGE, 7), 3);
        breakBlock(player, creative);
        // A creative break adds no harvest sound, so the count stays at 1.
        assertEquals(1, harvestSounds(level));
    }

    @Test
    void wildPlantStandsWhereShortGrassCanAndDropsItsSeedWhenItOrItsGroundBreaks() {
        LocalPlayer player = Play.join();
        ServerLevel level = Play.level(player);
        Block wild = SelriliaWorldgen.WILD_PLANTS.get(Variety.PURPLE_MIST);
        int x = 0;
        for (Block ground : List.of(Blocks.STONE, Blocks.GRASS_BLOCK)) {
            BlockPos pos = new BlockPos(x += 2, 0, 0);
            level.setBlock(pos, ground.defaultBlockState(), 3);
            Play.click(player, pos, new ItemStack(wild.asItem()));
            // On stone the plant cannot be placed and on grass it can, exactly where short grass
            // could stand.
            assertEquals(Blocks.SHORT_GRASS.defaultBlockState().canSurvive(level, pos.above()),
                    level.getBlockState(pos.above()).is(wild), ground.toString());
        }
        // After the loop x is 4, the grass block's plant, and breaking it drops one seed.
        assertEquals(List.of("purple_mist_seeds x1"), breakBlock(player, new BlockPos(x, 1, 0)));

        BlockPos ground = new BlockPos(x + 2, 0, 0);
        level.setBlock(ground, Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        Play.click(player, ground, new ItemStack(wild.asItem()));
        // Breaking the ground removes the plant through updateShape, and its seed drops where it
        // stood.
        player.gameMode.destroyBlock(ground);
        assertTrue(level.getBlockState(ground.above()).isAir());
        assertEquals(List.of("purple_mist_seeds x1"), drops(level, ground.above()));
    }

    /** Purple mist plants the data's features place on 60 flat grass chunks of the biome, per chunk. */
    private static int[] wildPlants(String biome) {
        ServerLevel level = Play.level(Play.join());
        level.setBiome(BuiltInRegistries.BIOME.get(Identifier.withDefaultNamespace(biome)).orElseThrow());
        level.random = RandomSource.create(1);
        Block wild = SelriliaWorldgen.WILD_PLANTS.get(Variety.PURPLE_MIST);
        int[] placed = new int[60];
        for (int chunk = 0; chunk < placed.length; chunk++) {
            for (int i = 0; i < 256; i++) {
                // i / 16 walks x and i % 16 walks z, covering all 256 columns of the chunk.
                level.setBlock(new BlockPos(chunk * 16 + i / 16, 0, i % 16), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
            }
            Host.decorateChunk(level, chunk, 0);
            for (int i = 0; i < 256; i++) {
                if (level.getBlockState(new BlockPos(chunk * 16 + i / 16, 1, i % 16)).is(wild)) placed[chunk]++;
            }
        }
        return placed;
    }

    @Test
    void featurePlacesOneToThreePlantsMostlyInPreferredBiomes() {
        int[] preferred = wildPlants("birch_forest");
        int patches = 0;
        int total = 0;
        for (int count : preferred) {
            // No chunk may hold more than 3 plants.
            assertTrue(count <= 3, "a patch holds 1 to 3 plants");
            patches += count > 0 ? 1 : 0;
            total += count;
        }
        // At least two patches must appear, and on average more than one plant per patch.
        assertTrue(patches >= 2 && total > patches, "patches " + patches + ", plants " + total);
        int elsewhere = 0;
        for (int count : wildPlants("plains")) elsewhere += count;
        // Plains must grow fewer than half as many plants as birch forest.
        assertTrue(elsewhere * 2 < total, "plains " + elsewhere + ", birch forest " + total);
    }

    @Test
    void edenBloomFindsTheLushCaveFloorUnderAnotherBiome() {
        ServerLevel level = Play.level(Play.join());
        var lushCaves = BuiltInRegistries.BIOME.get(Identifier.withDefaultNamespace("lush_caves")).orElseThrow();
        level.random = RandomSource.create(1);
        Block wild = SelriliaWorldgen.WILD_PLANTS.get(Variety.EDEN_BLOOM);
        int cave = 0;
        int surface = 0;
        // Eden bloom's chance is 0.02 a chunk in lush caves and 0.005 elsewhere.
        for (int chunk = 0; chunk < 300; chunk++) {
            // Grass at y 0 is the cave's floor, air from y 1 to 3, and grass at y 4 the surface.
            for (int i = 0; i < 256; i++) {
                BlockPos floor = new BlockPos(chunk * 16 + i / 16, 0, i % 16);
                level.setBlock(floor, Blocks.GRASS_BLOCK.defaultBlockState(), 3);
                level.setBlock(new BlockPos(floor.getX(), 4, floor.getZ()), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
                // Only the layer above the floor is set to lush caves; the surface at y 5 keeps
                // the level's biome.
                level.setBiome(floor.above(), lushCaves);
            }
            Host.decorateChunk(level, chunk, 0);
            for (int i = 0; i < 256; i++) {
                if (level.getBlockState(new BlockPos(chunk * 16 + i / 16, 1, i % 16)).is(wild)) cave++;
                if (level.getBlockState(new BlockPos(chunk * 16 + i / 16, 5, i % 16)).is(wild)) surface++;
            }
        }
        // Over 300 chunks the bloom must appear on the cave floor and never on the surface.
        assertTrue(cave > 0 && surface == 0, "cave floor " + cave + ", surface " + surface);
    }

    @Test
    void seedPoolsJoinListedVanillaTablesAtTheirChancesOnly() {
        MinecraftServer server = Play.join().getServer();
        LootTable shipwreck = server.getLootTable(Identifier.withDefaultNamespace("chests/shipwreck_supply"));
        RandomSource random = RandomSource.create(3);
        Map<String, Integer> seeds = new TreeMap<>();
        for (int roll = 0; roll < 20000; roll++) {
            shipwreck.getRandomItems(random).forEach(stack ->
                    seeds.merge(BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath(), stack.getCount(), Integer::sum));
        }
        assertEquals(List.of("greenbud_seeds", "purple_mist_seeds"), List.copyOf(seeds.keySet()));
        // Worked number: an average of 0.10 greenbud seeds a roll means about 2000 over 20000
        // rolls, within ±0.01.
        assertEquals(0.10, seeds.get("greenbud_seeds") / 20000.0, 0.01);
        assertEquals(0.06, seeds.get("purple_mist_seeds") / 20000.0, 0.01);
        // Unlisted tables get no pool: neither a vanilla table outside the list nor any table in
        // another namespace.
        assertEquals(0, server.getLootTable(Identifier.withDefaultNamespace("chests/buried_treasure")).pools().size());
        assertEquals(0, server.loadLootTable(Identifier.fromNamespaceAndPath("other", "chests/simple_dungeon")).pools().size());
    }

    /** Right-clicks a fresh chest whose table gives one stack of each variety's seeds (no varieties: no table); returns the chimes' pitches. */
    private static List<Float> openChest(LocalPlayer player, int x, Variety... varieties) {
        ServerLevel level = Play.level(player);
        Identifier id = Identifier.fromNamespaceAndPath("test", "chests/chest_" + x);
        LootTable table = player.getServer().loadLootTable(id);
        for (Variety variety : varieties) {
            table.addPool(LootPool.lootPool().add(LootItem.lootTableItem(SelriliaContent.SEEDS.get(variety))).build());
        }
        BlockPos pos = new BlockPos(x, 0, 0);
        level.setBlock(pos, Blocks.CHEST.defaultBlockState(), 3);
        // Only a chest with varieties gets a table, with loot seed 5; without one it opens empty.
        if (varieties.length > 0) ((ChestBlockEntity) level.getBlockEntity(pos)).setLootTable(id, 5L);
        // Clearing the sent packets leaves only those from this opening.
        player.connection.sent.clear();
        Play.click(player, pos, ItemStack.EMPTY);
        return player.connection.sent.stream()
                .filter(packet -> packet instanceof ClientboundSoundPacket sound && sound.sound() == SelriliaSounds.SEED)
                .map(packet -> ((ClientboundSoundPacket) packet).pitch()).toList();
    }

    @Test
    void unpackingAChestChimesOnceAtTheRarestSeedsPitchOnlyForRarerSeeds() {
        LocalPlayer player = Play.join();
        // One chime at the rarest seed's pitch: 0.85 + 3 × 0.15 = 1.3 for the three varieties,
        // while purple mist alone gives 1.0 and greenbud none.
        assertEquals(List.of(0.85F + 3 * 0.15F), openChest(player, 0, Variety.GREENBUD, Variety.EDEN_BLOOM, Variety.PURPLE_MIST));
        assertEquals(List.of(0.85F + 0.15F), openChest(player, 2, Variety.PURPLE_MIST));
        assertEquals(List.of(), openChest(player, 4, Variety.GREENBUD));
        assertEquals(List.of(), openChest(player, 6));
        // Opening the first chest again finds its seeds already unpacked: no chime.
        player.connection.sent.clear();
        // The table was used up on the first opening, so reopening sends no sound at all.
        Play.click(player, new BlockPos(0, 0, 0), ItemStack.EMPTY);
        assertTrue(player.connection.sent.stream().noneMatch(packet -> packet instanceof ClientboundSoundPacket));
    }
}
