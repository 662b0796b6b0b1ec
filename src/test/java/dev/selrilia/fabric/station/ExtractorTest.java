/*
 * Drives an extractor block through the game's client and server classes: each test joins a new
 * player, places and opens the block at (x, 0, 0), fills its four slots either by menu clicks or
 * by writing straight into the block entity's inventory, then advances ticks and checks slot
 * contents, progress, fuel, sounds, drops or the rendered screen. The slot layout used throughout
 * is 0 dried flower, 1 extract output, 2 fuel, 3 glass bottle. State is read back through
 * machine(), which looks the block entity up again on each call, so it only works after open() for
 * the same x.
 */
package dev.selrilia.fabric.station;

import static dev.selrilia.domain.Variety.AZURE_DREAM;
import static dev.selrilia.domain.Variety.GREENBUD;
import static org.junit.jupiter.api.Assertions.*;

import dev.selrilia.Play;
import dev.selrilia.domain.Variety;
import dev.selrilia.fabric.SelriliaContent;
import dev.selrilia.fabric.sound.SelriliaSounds;
import host.Host;

import java.util.Collections;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import org.junit.jupiter.api.Test;

class ExtractorTest {
    private static Item dried(Variety v) { return SelriliaContent.DRY_FLOWERS.get(v); }
    private static Item extract(Variety v) { return SelriliaContent.EXTRACTS.get(v); }

    /** Places an extractor at (x, 0, 0) with its BlockItem and right-clicks it open. */
    private static StationMenu open(LocalPlayer player, int x) {
        BlockPos pos = new BlockPos(x, 0, 0);
        Play.click(player, pos, new ItemStack(SelriliaStations.EXTRACTOR));
        Play.click(player, pos, ItemStack.EMPTY);
        // containerMenu is whatever the empty-hand click opened; the cast throws if that is not a
        // StationMenu, so a failed placement or open shows up here.
        return (StationMenu) player.containerMenu;
    }

    private static MachineEntity machine(LocalPlayer player, int x) {
        // Fetches the block entity that open() created; the cast throws if the block there has
        // another entity type.
        return (MachineEntity) Play.level(player).getBlockEntity(new BlockPos(x, 0, 0));
    }

    /** Two greenbud flowers, two bottles and a coal. */
    private static SimpleContainer stock(LocalPlayer player, int x) {
        // Writing into the block entity's inventory skips the menu's slot rules, so tests can set
        // up any contents without clicks.
        SimpleContainer inv = machine(player, x).inventory();
        inv.setItem(0, new ItemStack(dried(GREENBUD), 2));
        inv.setItem(3, new ItemStack(Items.GLASS_BOTTLE, 2));
        inv.setItem(2, new ItemStack(Items.COAL));
        return inv;
    }

    private static void click(StationMenu menu, LocalPlayer player, int slot, ContainerInput input) {
        // Button 0 with PICKUP is a left click and with QUICK_MOVE a shift-click; slot is a menu
        // index, so 0-3 are the station and higher indices the player's inventory.
        Host.minecraft.gameMode.handleInventoryMouseClick(menu.containerId, slot, 0, input, player);
    }

    @Test
    void rightClickOpensTheMenuAndTwoHundredTicksMakeOneExtract() {
        LocalPlayer player = Play.join();
        StationMenu menu = open(player, 2);
        var screen = Host.minecraft.gui.screen();
        // The screen is matched by its class's simple name only.
        assertEquals("StationScreen", screen.getClass().getSimpleName());
        assertSame(menu, ((AbstractContainerScreen<?>) screen).getMenu());
        // Two flowers and two bottles allow two extracts, but only the first is awaited; the
        // single coal is enough for both.
        player.getInventory().setItem(0, new ItemStack(dried(Variety.PURPLE_MIST), 2));
        player.getInventory().setItem(1, new ItemStack(Items.GLASS_BOTTLE, 2));
        player.getInventory().setItem(2, new ItemStack(Items.COAL));
        // Hotbar slots 0-2 follow the 4 station slots and 27 main inventory slots.
        for (int slot = 31; slot < 34; slot++) click(menu, player, slot, ContainerInput.QUICK_MOVE);
        // Extraction takes 200 ticks: after 199 the output is still empty and the 200th tick
        // produces it.
        Play.ticks(player, 199);
        assertTrue(menu.getSlot(1).getItem().isEmpty());
        Play.ticks(player, 1);
        assertTrue(ItemStack.matches(new ItemStack(extract(Variety.PURPLE_MIST)), menu.getSlot(1).getItem()));
        // One extract used one flower and one bottle, leaving 1 of each from 2.
        assertEquals(1, menu.getSlot(0).getItem().getCount());
        assertEquals(1, menu.getSlot(3).getItem().getCount());
        // The coal lights with 1600 ticks of burn on the first tick and loses one on every tick,
        // that one included, so 200 ticks leave 1400.
        assertEquals(1600 - 200, machine(player, 2).burnRemaining());
    }

    @Test
    void slotsRefuseOtherKindsAndShiftClicksRouteByKind() {
        LocalPlayer player = Play.join();
        StationMenu menu = open(player, 2);
        Item fresh = SelriliaContent.FRESH_FLOWERS.get(GREENBUD);
        // One item per station slot that the slot must refuse: a fresh flower for dried-flower
        // slot 0, an extract for output slot 1, a fresh flower for fuel slot 2 and coal for bottle
        // slot 3.
        Item[] refused = {fresh, extract(GREENBUD), fresh, Items.COAL};
        for (int slot = 0; slot < 4; slot++) {
            menu.setCarried(new ItemStack(refused[slot]));
            // A left click with a carried stack on an empty slot would place it, so an empty slot
            // afterwards proves the refusal.
            click(menu, player, slot, ContainerInput.PICKUP);
            assertTrue(menu.getSlot(slot).getItem().isEmpty(), "slot " + slot);
        }
        // Clears whatever the last refused click left on the cursor so it cannot land in the next
        // clicks.
        menu.setCarried(ItemStack.EMPTY);
        player.getInventory().setItem(0, new ItemStack(fresh));
        // Menu slot 31 is hotbar slot 0; a fresh flower fits no station slot, so the shift-click
        // leaves it where it was.
        click(menu, player, 31, ContainerInput.QUICK_MOVE);
        assertTrue(player.getInventory().getItem(0).is(fresh));
        machine(player, 2).inventory().setItem(1, new ItemStack(extract(GREENBUD), 3));
        click(menu, player, 1, ContainerInput.QUICK_MOVE);
        assertTrue(menu.getSlot(1).getItem().isEmpty());
        // All 3 extracts leave the output for player inventory index 8, the last hotbar slot (menu
        // slot 39), while hotbar slot 0 still holds the fresh flower.
        assertEquals(3, player.getInventory().getItem(8).getCount());
    }

    @Test
    void fuelWithARemainderBurnsOnlyAloneAndLeavesItsRemainder() {
        LocalPlayer player = Play.join();
        open(player, 2);
        SimpleContainer inv = stock(player, 2);
        // Replaces stock's coal with two lava buckets; a stacked fuel that leaves a bucket behind
        // must not light.
        inv.setItem(2, new ItemStack(Items.LAVA_BUCKET, 2));
        Play.ticks(player, 5);
        // Five ticks pass with no progress and both buckets still in place.
        assertEquals(0, machine(player, 2).progress());
        assertEquals(2, inv.getItem(2).getCount());
        inv.setItem(2, new ItemStack(Items.LAVA_BUCKET));
        // With a single bucket the machine lights at once: the bucket stays as its remainder and
        // one tick is already burnt from 20000.
        Play.ticks(player, 1);
        assertTrue(inv.getItem(2).is(Items.BUCKET));
        assertEquals(20000 - 1, machine(player, 2).burnRemaining());
    }

    @Test
    void blockedOutputPausesAndAnotherVarietyRestarts() {
        LocalPlayer player = Play.join();
        open(player, 2);
        SimpleContainer inv = stock(player, 2);
        MachineEntity machine = machine(player, 2);
        // After 50 ticks progress is 50 and burn 1550.
        Play.ticks(player, 50);
        // An extract of another variety in the output blocks the greenbud work.
        inv.setItem(1, new ItemStack(extract(AZURE_DREAM)));
        Play.ticks(player, 50);
        // The 50 blocked ticks neither advanced progress nor used fuel, so burn is still 1600 - 50
        // = 1550.
        assertEquals(50, machine.progress());
        assertEquals(1550, machine.burnRemaining());
        // A greenbud extract stack of 63 leaves room for one more of the same kind.
        inv.setItem(1, new ItemStack(extract(GREENBUD), 63));
        Play.ticks(player, 150);
        // Progress resumed from 50, so 150 ticks reach 200 and fill the stack to 64.
        assertEquals(64, inv.getItem(1).getCount());
        inv.setItem(1, ItemStack.EMPTY);
        // With the output emptied, work starts on the remaining greenbud flower.
        Play.ticks(player, 20);
        inv.setItem(0, new ItemStack(dried(AZURE_DREAM)));
        Play.ticks(player, 1);
        // Swapping in a flower of another variety drops the progress made on greenbud, so one tick
        // later it reads 1, not a continued count.
        assertEquals(1, machine.progress());
    }

    @Test
    void loadKeepsStateAndConvertsTheOldFortyStepProgress() {
        LocalPlayer player = Play.join();
        open(player, 2);
        SimpleContainer inv = stock(player, 2);
        MachineEntity machine = machine(player, 2);
        Play.ticks(player, 30);
        // Snapshots the state after 30 ticks: progress 30, burn 1570 and two flowers.
        CompoundTag saved = machine.saveWithoutMetadata(null);
        inv.setItem(0, ItemStack.EMPTY);
        // Removing the flower and running 10 more ticks changes the live state, so the asserts
        // below pass only if loading restored the snapshot.
        Play.ticks(player, 10);
        machine.loadWithComponents(new ValueInput(saved));
        assertEquals(30, machine.progress());
        assertEquals(1570, machine.burnRemaining());
        assertEquals(2, inv.getItem(0).getCount());
        // Without the ExtractionFormat key the saved Progress is read on a 40-step scale: 20 of 40
        // becomes 100 of 200, so 99 ticks leave the output empty and the 100th completes it.
        saved.remove("ExtractionFormat");
        saved.putInt("Progress", 20);
        machine.loadWithComponents(new ValueInput(saved));
        Play.ticks(player, 99);
        assertTrue(inv.getItem(1).isEmpty());
        Play.ticks(player, 1);
        assertTrue(inv.getItem(1).is(extract(GREENBUD)));
    }

    @Test
    void machineSoundsReachOnlyAPlayerWithinEightBlocks() {
        LocalPlayer player = Play.join();
        open(player, 2);
        // A second machine at x=20, stocked the same way, runs for the same 200 ticks.
        open(player, 20);
        stock(player, 2);
        stock(player, 20);
        Play.ticks(player, 200);
        List<Level.PlayedSound> sounds = Play.level(player).sounds;
        // Every recorded sound is at x=2.5, the centre of the block at x=2, so nothing from the
        // machine at x=20 reached the player.
        assertTrue(sounds.stream().allMatch(s -> s.x() == 2.5));
        List<Object> played = sounds.stream().map(s -> (Object) s.sound()).toList();
        assertTrue(played.containsAll(List.of(SelriliaSounds.IGNITE.value(), SelriliaSounds.WORK.value(),
                SelriliaSounds.EXTRACT.value())));
        // One coal lasts all 200 ticks, so ignition plays exactly once while the work and extract
        // sounds also occur.
        assertEquals(1, Collections.frequency(played, SelriliaSounds.IGNITE.value()));
    }

    private static List<Item> breakAt(LocalPlayer player, int x) {
        // Breaks the block as the player, then collects the item entities within 1 block of its
        // centre in the order the level returns them.
        player.gameMode.destroyBlock(new BlockPos(x, 0, 0));
        return Play.level(player).getEntitiesOfClass(ItemEntity.class, x + 0.5, 0.5, 0.5, 1).stream()
                .map(drop -> drop.getItem().getItem()).toList();
    }

    @Test
    void breakingDropsEverySlotAndTheStationItself() {
        LocalPlayer player = Play.join();
        open(player, 2);
        stock(player, 2).setItem(1, new ItemStack(extract(GREENBUD)));
        // Drops come out in slot order 0 to 3, then the extractor item itself.
        assertEquals(List.of(dried(GREENBUD), extract(GREENBUD), Items.COAL, Items.GLASS_BOTTLE,
                SelriliaStations.EXTRACTOR.asItem()), breakAt(player, 2));
        // A refinement station placed at x=5 and never filled drops only its own item.
        Play.click(player, new BlockPos(5, 0, 0), new ItemStack(SelriliaStations.REFINEMENT_STATION));
        assertEquals(List.of(SelriliaStations.REFINEMENT_STATION.asItem()), breakAt(player, 5));
    }

    /** Renders a frame with the mouse on the status line and returns its tooltip. */
    private static String status() {
        // The screen is 176 by 166 pixels and centred, so the mouse goes 100 right and 60 down
        // from its top-left corner, where the status line sits.
        GuiGraphicsExtractor frame = Host.minecraft.renderFrame((Host.minecraft.gui.width - 176) / 2 + 100,
                (Host.minecraft.gui.height - 166) / 2 + 60);
        // Takes the first line of the first tooltip the frame recorded; it throws if no tooltip
        // was drawn.
        return frame.recorded(GuiGraphicsExtractor.Tooltip.class).getFirst().lines().getFirst().getString();
    }

    private static GuiGraphicsExtractor.Fill fill(GuiGraphicsExtractor frame, int color) {
        // Picks the first filled rectangle of exactly that colour and throws if there is none,
        // which fails the test.
        return frame.recorded(GuiGraphicsExtractor.Fill.class).stream().filter(f -> f.color() == color).findFirst().orElseThrow();
    }

    @Test
    void screenNamesTheFirstMissingThingThenShowsProgressAndFuel() {
        LocalPlayer player = Play.join();
        open(player, 2);
        SimpleContainer inv = machine(player, 2).inventory();
        // The status names the first missing thing in the order flower, output room, bottle, fuel;
        // here nothing is loaded.
        assertEquals("Needs a flower", status());
        inv.setItem(0, new ItemStack(dried(GREENBUD)));
        inv.setItem(1, new ItemStack(extract(AZURE_DREAM)));
        // Output room is checked before the bottle: a different variety in the output reports
        // Output full though no bottle is loaded either.
        assertEquals("Output full", status());
        inv.setItem(1, ItemStack.EMPTY);
        assertEquals("Needs a bottle", status());
        inv.setItem(3, new ItemStack(Items.GLASS_BOTTLE));
        assertEquals("Needs fuel", status());
        inv.setItem(2, new ItemStack(Items.COAL));
        Play.ticks(player, 100);
        assertEquals("Extracting", status());
        // A frame with the mouse at the corner, away from the status line, so no tooltip covers
        // the bars.
        GuiGraphicsExtractor frame = Host.minecraft.renderFrame(0, 0);
        // 100 of 200 ticks fill 29 of 59 pixels; 1500 of 1600 fuel is 93 percent, 13 of 14 pixels.
        GuiGraphicsExtractor.Fill progress = fill(frame, 0xFF497B42);
        GuiGraphicsExtractor.Fill fuel = fill(frame, 0xFFB75922);
        assertEquals(29, progress.x1() - progress.x0());
        // The fuel bar shrinks vertically, so its height is measured instead of its width.
        assertEquals(13, fuel.y1() - fuel.y0());
    }
}
