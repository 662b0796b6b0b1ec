/*
 * Drives the drying rack block through placement, rope installation, hanging up to three fresh
 * flowers, timed drying, collection, breaking, neighbour joins, saving and loading, chunk reloads
 * and rendering. Each test gets a fresh player and level. Racks are placed on stone through rack,
 * and every action is a Play.click with the held stack. Results are read back from block state
 * properties, overlay message keys, recorded sounds, nearby item entities, sent packets and
 * scheduled ticks. The tests take 6000 ticks as the time for a hung flower to dry.
 */
package dev.selrilia.fabric.station;

import static dev.selrilia.domain.Variety.AZURE_DREAM;
import static dev.selrilia.domain.Variety.EDEN_BLOOM;
import static dev.selrilia.domain.Variety.GREENBUD;
import static dev.selrilia.domain.Variety.PURPLE_MIST;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.selrilia.Play;
import dev.selrilia.domain.Variety;
import dev.selrilia.fabric.SelriliaContent;
import dev.selrilia.fabric.sound.SelriliaSounds;
import host.Host;

import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.storage.ValueInput;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DryingRackTest {
    private LocalPlayer player;
    private ServerLevel level;

    @BeforeEach
    void join() {
        player = Play.join();
        level = Play.level(player);
        player.setYRot(90); // looks west, so racks face east: LEFT is north, RIGHT south
    }

    /** Places a rack with its item on a stone block at (x, 0, z) and returns its position. */
    private BlockPos rack(int x, int z) {
        // Flag 3 notifies neighbours and clients as a normal placement does. The rack itself lands
        // on the block above the clicked ground.
        BlockPos ground = new BlockPos(x, 0, z);
        level.setBlock(ground, Blocks.STONE.defaultBlockState(), 3);
        Play.click(player, ground, new ItemStack(SelriliaStations.DRYING_RACK));
        return ground.above();
    }

    private boolean is(BlockPos pos, BooleanProperty property) {
        return level.getBlockState(pos).getValue(property);
    }

    private String message() {
        return ((MutableComponent) player.overlayMessages.getLast()).key();
    }

    private long played(SoundEvent sound) {
        return level.sounds.stream().filter(played -> played.sound() == sound).count();
    }

    private List<Item> dropsAt(BlockPos pos) {
        // Searches only 0.1 blocks around the block centre, so only items spawned right there
        // count.
        return level.getEntitiesOfClass(ItemEntity.class, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 0.1)
                .stream().map(entity -> entity.getItem().getItem()).toList();
    }

    private static ItemStack fresh(Variety variety) {
        return new ItemStack(SelriliaContent.FRESH_FLOWERS.get(variety));
    }

    private static Item dry(Variety variety) {
        return SelriliaContent.DRY_FLOWERS.get(variety);
    }

    /**
     * Installs a rope first, then clicks each fresh flower onto the rack.
     */
    private void hang(BlockPos pos, Variety... flowers) {
        Play.click(player, pos, new ItemStack(SelriliaStations.ROPE));
        for (Variety flower : flowers) Play.click(player, pos, fresh(flower));
    }

    @Test
    void ropeFlowersDryAndCollectFromClicks() {
        BlockPos pos = rack(2, 0);
        assertEquals(Direction.EAST, level.getBlockState(pos).getValue(StationBlock.FACING));
        // An empty hand on a bare rack only prompts for a rope. A rope click then installs it and
        // takes one from the stack, leaving 1 of 2.
        Play.click(player, pos, ItemStack.EMPTY);
        assertEquals("message.selrilia.install_rope", message());
        ItemStack rope = new ItemStack(SelriliaStations.ROPE, 2);
        Play.click(player, pos, rope);
        assertTrue(is(pos, StationBlock.ROPE));
        assertEquals(1, rope.getCount());
        // A rack holds three flowers. The fourth is refused with rack_full and its stack stays at
        // 1.
        for (Variety flower : List.of(GREENBUD, PURPLE_MIST, AZURE_DREAM)) Play.click(player, pos, fresh(flower));
        assertEquals(3, played(SelriliaSounds.HANG.value()));
        ItemStack fourth = fresh(EDEN_BLOOM);
        Play.click(player, pos, fourth);
        assertEquals("message.selrilia.rack_full", message());
        assertEquals(1, fourth.getCount());

        // 5999 ticks is one short of the 6000-tick drying time, so a click only reports drying,
        // and the next tick is the scheduled one that finishes the batch.
        Play.ticks(player, 5999);
        Play.click(player, pos, rope);
        assertEquals("message.selrilia.drying", message());
        int sent = player.connection.sent.size();
        Play.ticks(player, 1);
        assertTrue(player.connection.sent.size() > sent, "the scheduled tick re-sends the rack");
        // Each click on the finished rack collects one dry flower. The first two land in inventory
        // slots 1 and 2.
        Play.click(player, pos, rope);
        Play.click(player, pos, rope);
        assertEquals(dry(GREENBUD), player.getInventory().getItem(1).getItem());
        assertEquals(dry(PURPLE_MIST), player.getInventory().getItem(2).getItem());
        // Filling slots 3 to 35 leaves no room, so the third dry flower drops at the player's
        // feet. All three collections play COLLECT.
        for (int slot = 3; slot < 36; slot++) player.getInventory().setItem(slot, new ItemStack(SelriliaStations.ROPE, 64));
        Play.click(player, pos, rope);
        assertEquals(List.of(dry(AZURE_DREAM)), dropsAt(player.blockPosition()));
        assertEquals(3, played(SelriliaSounds.COLLECT.value()));
    }

    @Test
    void racksJoinSameAxisNeighboursAsTheyComeAndGo() {
        BlockPos a = rack(0, 0);
        BlockPos b = rack(0, -1);
        // Facing east, LEFT is north, so b just north of a sets a's LEFT and its own RIGHT.
        assertTrue(is(a, StationBlock.LEFT) && is(b, StationBlock.RIGHT));
        assertTrue(!is(a, StationBlock.RIGHT) && !is(b, StationBlock.LEFT));
        player.setYRot(180); // faces south: another axis, no join
        rack(0, 1);
        assertTrue(!is(a, StationBlock.RIGHT));
        player.setYRot(270); // faces west: same axis, its LEFT is south
        // Rack d at z = -2 faces the other way on the same axis, and it still joins b, each of
        // them through its LEFT side.
        BlockPos d = rack(0, -2);
        assertTrue(is(d, StationBlock.LEFT) && is(b, StationBlock.LEFT));
        // The air above the rack is clicked, as the rack takes clicks on itself.
        Play.click(player, a.above(), new ItemStack(SelriliaStations.DRYING_RACK));
        assertTrue(is(a, StationBlock.UP) && is(a.above(), StationBlock.DOWN));

        // Breaking neighbours clears the matching side on each rack left standing.
        player.gameMode.destroyBlock(b);
        player.gameMode.destroyBlock(a.above());
        assertTrue(!is(a, StationBlock.LEFT) && !is(d, StationBlock.LEFT) && !is(a, StationBlock.UP));
    }

    @Test
    void breakingDropsRopeEachFlowerByItsTimeAndTheRack() {
        // Greenbud gets its full 6000 ticks and drops dry, while purple mist, hung just before
        // breaking, drops fresh. The expected order is rope, then the flowers, then the rack.
        BlockPos pos = rack(3, 3);
        hang(pos, GREENBUD);
        Play.ticks(player, 6000);
        Play.click(player, pos, fresh(PURPLE_MIST));
        player.gameMode.destroyBlock(pos);
        assertEquals(List.of(SelriliaStations.ROPE, dry(GREENBUD), fresh(PURPLE_MIST).getItem(),
                SelriliaStations.DRYING_RACK.asItem()), dropsAt(pos));
        assertTrue(level.getBlockState(pos).isAir());
    }

    @Test
    void savedStateReachesThePlayerAndLoads() {
        BlockPos pos = rack(0, 0);
        hang(pos, GREENBUD, AZURE_DREAM);
        // Hanging sends the rack's data to the player, so the last packet is that update for this
        // position.
        var packet = (ClientboundBlockEntityDataPacket) player.connection.sent.getLast();
        assertEquals(pos, packet.pos());
        DryingRackEntity loaded = new DryingRackEntity(pos, level.getBlockState(pos));
        loaded.loadWithComponents(new ValueInput(packet.tag()));
        assertTrue(loaded.batch().hasRope());
        assertEquals(List.of(GREENBUD, AZURE_DREAM), List.of(loaded.batch().variety(0), loaded.batch().variety(1)));
        // Both flowers hang before any tick passes, so the second one's deadline reads 6000.
        assertEquals(6000, loaded.batch().deadline(1));

        // Flowers saved without a rope are left out rather than failing the load.
        var tag = ((DryingRackEntity) level.getBlockEntity(pos)).saveWithoutMetadata(null);
        tag.putBoolean("Rope", false);
        loaded.loadWithComponents(new ValueInput(tag));
        assertNull(loaded.batch().variety(0));
    }

    @Test
    void chunkLoadRefreshesJoinsAndRestartsDrying() {
        player.setYRot(0); // racks face north: LEFT is west, across the chunk border at x = 0
        BlockPos west = rack(-1, 0);
        hang(west, GREENBUD);
        level.unloadChunk(-1, 0);
        level.scheduledTicks().clear(); // its pending tick left with the chunk
        // With the west chunk unloaded, the new east rack finds no neighbour and starts unjoined.
        BlockPos east = rack(0, 0);
        assertTrue(!is(east, StationBlock.LEFT));
        // Reloading the chunk and ticking once refreshes the west rack. The east rack gains its
        // LEFT join, and the west rack's drying tick is scheduled again at 6000.
        level.loadChunk(-1, 0);
        Play.ticks(player, 1);
        assertTrue(is(east, StationBlock.LEFT));
        assertEquals(List.of(new ServerLevel.ScheduledTick(west, SelriliaStations.DRYING_RACK, 6000)), level.scheduledTicks());
    }

    @Test
    void rendererShowsEachFlowerAtItsSlot() {
        BlockPos pos = rack(0, 0);
        rack(0, -1); // a LEFT neighbour shifts the slots
        hang(pos, GREENBUD);
        Play.ticks(player, 6000);
        Play.click(player, pos, fresh(PURPLE_MIST));
        Play.click(player, pos, fresh(AZURE_DREAM));
        // Rendering gives one stack and pose per slot: the dried greenbud, then the two fresh
        // flowers.
        var items = Host.minecraft.renderBlockEntity((DryingRackEntity) level.getBlockEntity(pos)).items;
        assertEquals(List.of(dry(GREENBUD), fresh(PURPLE_MIST).getItem(), fresh(AZURE_DREAM).getItem()),
                items.stream().map(item -> item.stack().getItem()).toList());
        for (int slot = 0; slot < 3; slot++) {
            // Facing east turns the slot row onto z: centre -0.09375 with a left join, spacing 0.18.
            Vector3f at = items.get(slot).pose().getTranslation(new Vector3f());
            assertEquals(0.5, at.x, 1e-4);
            // Worked values: 0.40625 - 0.18 = 0.22625 for slot 0, 0.40625 for slot 1 and 0.58625
            // for slot 2.
            assertEquals(0.5 - 0.09375 + (slot - 1) * 0.18, at.z, 1e-4);
        }
    }
}
