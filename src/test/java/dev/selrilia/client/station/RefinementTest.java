/*
 * Opens a refinement station's menu and drives its recipe book through the screen's widgets, found
 * by their label text. The test then checks grid slots 0–8, the product preview in slot 9 and the
 * bottle slot 10; slot 11 serves as an inventory slot. Results are read from the rendered status
 * text, ghost items, fills and tooltips. sync is needed after changing the inventory directly, so
 * the book sees the new counts.
 */
package dev.selrilia.client.station;

import static org.junit.jupiter.api.Assertions.*;

import dev.selrilia.Play;
import dev.selrilia.domain.RefiningRecipe;
import dev.selrilia.fabric.station.RefinementAutofill;
import dev.selrilia.fabric.station.SelriliaStations;
import dev.selrilia.fabric.station.StationMenu;

import host.Host;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;

import org.junit.jupiter.api.Test;

class RefinementTest {
    private LocalPlayer player;
    private StationMenu menu;

    private void open() {
        player = Play.join();
        BlockPos pos = new BlockPos(0, 0, 2);
        // The first click places the station; the second, empty-handed, opens its menu, which is
        // read from containerMenu.
        Play.click(player, pos, new ItemStack(SelriliaStations.REFINEMENT_STATION));
        Play.click(player, pos, ItemStack.EMPTY);
        menu = (StationMenu) player.containerMenu;
        assertInstanceOf(StationScreen.class, Host.minecraft.gui.screen());
    }

    private static Item mod(String name) {
        return BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("selrilia", name));
    }

    private void give(Item item, int count) {
        player.getInventory().add(new ItemStack(item, count));
    }

    /**
     * Each call gives the extracts plus `others` each of gold ingots, wheat seeds and copper
     * ingots.
     */
    private void ingredients(int extracts, int others) {
        give(mod("greenbud_extract"), extracts);
        for (Item item : List.of(Items.GOLD_INGOT, Items.WHEAT_SEEDS, Items.COPPER_INGOT)) give(item, others);
    }

    // A server tick sends the menu's changes, a client tick refreshes the book.
    private void sync() {
        Play.ticks(player, 1);
        Host.minecraft.tick();
    }

    private static AbstractWidget widget(String label) {
        // orElseThrow makes a missing label fail with NoSuchElementException;
        // pagesTurnThroughTheRecipes relies on this.
        return Host.minecraft.gui.screen().children().stream().map(AbstractWidget.class::cast)
                .filter(w -> w.getMessage().getString().equals(label)).findFirst().orElseThrow();
    }

    private static void click(double x, double y, int button, int modifiers) {
        Host.minecraft.gui.screen().mouseClicked(new MouseButtonEvent(x, y, new MouseButtonInfo(button, modifiers)), false);
    }

    private static void press(String label, int button, int modifiers) {
        AbstractWidget widget = widget(label);
        click(widget.getX() + 1, widget.getY() + 1, button, modifiers);
    }

    // The toggle sits at (leftPos + 150, topPos + 52) beside the station.
    private int[] slotPos(int index) {
        AbstractWidget toggle = widget("Recipe Book");
        // Subtracting the toggle's fixed offset (150, 52) gives the menu's top-left corner, and
        // the slot's own coordinates are added to that.
        return new int[] {toggle.getX() - 150 + menu.getSlot(index).x, toggle.getY() - 52 + menu.getSlot(index).y};
    }

    private void clickSlot(int index, int modifiers) {
        int[] at = slotPos(index);
        click(at[0] + 1, at[1] + 1, 0, modifiers);
    }

    private static boolean shows(String text) {
        return Host.minecraft.renderFrame(0, 0).recorded(GuiGraphicsExtractor.Text.class).stream().anyMatch(t -> t.text().equals(text));
    }

    @Test
    void bookPlacesPurpleMistAndThePreviewTakesTheProduct() {
        open();
        ingredients(6, 1);
        press("Recipe Book", 0, 0);
        press("Purple Mist Seeds", 0, 0);
        assertTrue(shows("Ingredients placed"));
        // Taking the product empties the grid, and the six extracts leave six glass bottles in
        // slot 10.
        clickSlot(9, 0);
        assertTrue(menu.getCarried().is(mod("purple_mist_seeds")));
        for (int i = 0; i < 9; i++) assertTrue(menu.getSlot(i).getItem().isEmpty());
        assertTrue(menu.getSlot(10).getItem().is(Items.GLASS_BOTTLE));
        assertEquals(6, menu.getSlot(10).getItem().getCount());
    }

    @Test
    void statusLineGhostsAndOldInputs() {
        open();
        press("Recipe Book", 0, 0);
        assertTrue(shows("Select a recipe"));
        press("Purple Mist Seeds", 0, 0);
        int[] at = slotPos(0);
        // The mouse is put over grid slot 0 so its tooltip and hover fills are drawn.
        GuiGraphicsExtractor frame = Host.minecraft.renderFrame(at[0] + 2, at[1] + 2);
        assertTrue(shows("Missing ingredients"));
        // An empty grid shows one ghost item in each of the 9 cells.
        assertEquals(9, frame.recorded(GuiGraphicsExtractor.Item.class).stream().filter(GuiGraphicsExtractor.Item::fake).count());
        // A translucent red fill covers slot 0 while its ingredient is missing; the next line
        // checks the top edge of its red outline.
        assertTrue(frame.recorded(GuiGraphicsExtractor.Fill.class).contains(new GuiGraphicsExtractor.Fill(at[0], at[1], at[0] + 16, at[1] + 16, 0x40B02D2D)));
        assertTrue(frame.recorded(GuiGraphicsExtractor.Fill.class).contains(new GuiGraphicsExtractor.Fill(at[0] - 1, at[1] - 1, at[0] + 17, at[1], 0xFF9B3933)));
        assertEquals(List.of("Greenbud Extract", "Recipe ingredient", "Required: 6", "Available: 0", "Missing: 6"),
                frame.recorded(GuiGraphicsExtractor.Tooltip.class).getFirst().lines().stream().map(c -> c.getString()).toList());
        // An old input that cannot go back to a full inventory refuses the fill.
        menu.getSlot(0).set(new ItemStack(Items.DIAMOND));
        ingredients(7, 2);
        // The inventory is filled with sugar stacks until add fails, so the diamond has nowhere to
        // go.
        while (player.getInventory().add(new ItemStack(Items.SUGAR, 64))) { }
        sync();
        press("Place", 0, 0);
        // The status line is cut with an ellipsis to fit.
        assertTrue(shows("Inventory full: the…"));
        // The diamond in slot 0 gets the wrong-item outline instead of a ghost.
        frame = Host.minecraft.renderFrame(0, 0);
        // Only 8 ghosts remain, because slot 0 holds a real item.
        assertEquals(8, frame.recorded(GuiGraphicsExtractor.Item.class).stream().filter(GuiGraphicsExtractor.Item::fake).count());
        assertTrue(frame.recorded(GuiGraphicsExtractor.Fill.class).contains(new GuiGraphicsExtractor.Fill(at[0] - 1, at[1] - 1, at[0] + 17, at[1], 0xFFA57728)));
        assertTrue(menu.getSlot(0).getItem().is(Items.DIAMOND));
        // Picking up slot 11's stack frees one inventory slot; after the placement the diamond
        // lands there.
        clickSlot(11, 0);
        Host.minecraft.tick();
        assertTrue(shows("Ready to place"));
        press("Place", 0, 0);
        assertTrue(shows("Ingredients placed"));
        assertTrue(menu.getSlot(11).getItem().is(Items.DIAMOND));
    }

    @Test
    void batchFromMixedStacksAndShiftClickWhileBottlesFit() {
        open();
        ingredients(13, 64);
        ItemStack rare = new ItemStack(mod("greenbud_extract"), 5);
        rare.set(DataComponents.RARITY, Rarity.EPIC);
        player.getInventory().add(rare);
        // 58 bottles leave room for only 6 more in a stack of 64.
        menu.getSlot(10).set(new ItemStack(Items.GLASS_BOTTLE, 58));
        sync();
        press("Recipe Book", 0, 0);
        AbstractWidget row = widget("Purple Mist Seeds");
        // Shift right-click: 13 + 5 extracts of two kinds fill six cells two at a time, not three.
        click(row.getX() + 1, row.getY() + 1, 1, 1);
        // All nine cells hold 2: the four other items at 64 allow more, but the extracts split
        // across two kinds hold the fill to two sets.
        for (int i = 0; i < 9; i++) assertEquals(2, menu.getSlot(i).getItem().getCount());
        // Shift-clicking the preview crafts until the bottles no longer fit: one set raises slot
        // 10 from 58 to 64 and then stops.
        clickSlot(9, 1);
        Item seeds = mod("purple_mist_seeds");
        assertEquals(1, menu.ingredientCount(seeds, player));
        assertEquals(64, menu.getSlot(10).getItem().getCount());
        assertTrue(shows("No room for the ret…"));
        clickSlot(9, 0);
        // A plain click takes nothing either while slot 10 is full, so one set stays in the grid.
        assertTrue(menu.getCarried().isEmpty());
        assertEquals(1, menu.getSlot(4).getItem().getCount());
        // Lifting the 64 bottles empties slot 10, so the second set crafts and leaves 6 new
        // bottles.
        clickSlot(10, 0);
        clickSlot(9, 1);
        assertEquals(2, menu.ingredientCount(seeds, player));
        assertEquals(6, menu.getSlot(10).getItem().getCount());
        assertTrue(menu.getSlot(4).getItem().isEmpty());
    }

    @Test
    void shiftPlaceFillsAsManySetsAsTheInventoryAllows() {
        open();
        press("Recipe Book", 0, 0);
        press("Purple Mist Seeds", 0, 0);
        ingredients(20, 3);
        sync();
        Host.minecraft.setShiftDown(true);
        // Worked trace: 3 of each other item cap the fill at 3 sets, which uses 18 of the 20
        // extracts, so every cell holds 3.
        press("Place", 0, 0);
        Host.minecraft.setShiftDown(false);
        for (int i = 0; i < 9; i++) assertEquals(3, menu.getSlot(i).getItem().getCount());
    }

    @Test
    void pagesTurnThroughTheRecipes() {
        open();
        press("Recipe Book", 0, 0);
        assertTrue(shows("1 / 2"));
        // On the first page the back arrow is inactive, and on the last page the forward one.
        assertFalse(widget("‹").active);
        press("›", 0, 0);
        assertTrue(shows("2 / 2"));
        assertFalse(widget("›").active);
        // This finds the Eternal Heart row on page 2, or throws; Purple Mist's row is no longer
        // there.
        widget("Eternal Heart");
        assertThrows(java.util.NoSuchElementException.class, () -> widget("Purple Mist Seeds"));
        press("‹", 0, 0);
        assertTrue(shows("1 / 2"));
    }

    @Test
    void narrowWindowShowsOnlyTheBook() {
        Host.boot();
        int width = Host.minecraft.gui.width;
        // A 300-wide window is too narrow for both panels, so only the book is drawn.
        Host.minecraft.gui.width = 300;
        try {
            open();
            player.getInventory().setItem(9, new ItemStack(Items.SUGAR));
            press("Recipe Book", 0, 0);
            assertEquals(222, widget("Recipe Book").getX());
            // The book is centred at x 80; its four result icons are the only items drawn.
            List<GuiGraphicsExtractor.Item> items = Host.minecraft.renderFrame(0, 0).recorded(GuiGraphicsExtractor.Item.class);
            assertEquals(4, items.size());
            // The four items drawn are all at x 86, so the grid's ghosts and the inventory's sugar
            // are not drawn.
            assertTrue(items.stream().allMatch(item -> item.x() == 86));
            // Hovering where grid slot 0 would be shows no ingredient tooltip.
            press("Purple Mist Seeds", 0, 0);
            assertTrue(Host.minecraft.renderFrame(93, 55).recorded(GuiGraphicsExtractor.Tooltip.class).isEmpty());
            // Where slot 11 would be, the click reaches no slot.
            click(71, 122, 0, 0);
            assertTrue(menu.getCarried().isEmpty());
        } finally {
            // The width is restored even if an assertion fails, since the host outlives this test.
            Host.minecraft.gui.width = width;
        }
    }

    @Test
    void everyIngredientResolves() {
        Host.boot();
        for (RefiningRecipe recipe : RefiningRecipe.values()) {
            // Every cell of each recipe's pattern must resolve to a real item; a failure names the
            // recipe.
            for (ItemStack stack : RefinementAutofill.pattern(recipe)) assertFalse(stack.isEmpty(), recipe.name());
        }
    }
}
