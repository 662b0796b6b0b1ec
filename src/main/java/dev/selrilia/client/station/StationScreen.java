/*
 * Draws the station's container screen in one of two modes chosen by menu.refinement: an extractor
 * view with progress bar, fuel gauge and status line, or a refining view with a paged recipe book
 * beside the grid. Choosing a recipe in the book stores its nine-cell pattern and its ingredient
 * costs from RefinementAutofill, then sends an inventory button click whose id is the recipe
 * ordinal or its batch id. The stored selection drives the ghost items in grid slots 0 to 8, the
 * slot tooltips and the book status, which containerTick refreshes every tick. Each toggle or page
 * turn calls rebuildWidgets, which reruns init from bookOpen and recipePage. When the window is
 * too narrow, only the book is drawn and input reaches only the widgets.
 */
package dev.selrilia.client.station;

import dev.selrilia.domain.RefiningRecipe;
import dev.selrilia.fabric.SelriliaContent;
import dev.selrilia.fabric.station.MachineEntity;
import dev.selrilia.fabric.station.RefinementAutofill;
import dev.selrilia.fabric.station.StationMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

final class StationScreen extends AbstractContainerScreen<StationMenu> {
    private static final int BOOK_WIDTH = 140;
    private static final int BOOK_HEIGHT = 166;
    private static final int BOOK_GAP = 4;
    /**
     * Rows per page; row positions use ordinal % RECIPES_PER_PAGE, which lines up only because
     * each page starts at a multiple of this value.
     */
    private static final int RECIPES_PER_PAGE = 4;

    /**
     * Zero-based page index; changePage only accepts pages whose first recipe exists.
     */
    private int recipePage;
    /**
     * Holds only the buttons of the current page and is cleared on every init, so tooltip updates
     * never touch removed widgets.
     */
    private final EnumMap<RefiningRecipe, Button> recipeButtons = new EnumMap<>(RefiningRecipe.class);
    /**
     * Not reset by init, so the book's open state survives resizes and rebuilds.
     */
    private boolean bookOpen;
    private RefiningRecipe selectedRecipe;
    /**
     * Nine stacks indexed like grid slots 0 to 8; it stays an empty list until a recipe is
     * selected, so every reader checks selectedRecipe first.
     */
    private List<ItemStack> selectedPattern = List.of();
    private List<ItemStack> selectedCosts = List.of();
    /**
     * Recipe of the last placement request; it gates the "full" status so that status only shows
     * for a request the menu has not yet answered.
     */
    private RefiningRecipe lastRequestedRecipe;
    /**
     * Set when a press is consumed in book-only mode, so the matching drag and release skip slot
     * handling even if that press toggled the book and the layout changed.
     */
    private boolean bookMousePress;
    /**
     * Left edge of the book panel; init computes it only while the book is open.
     */
    private int bookX;
    private ImageButton bookToggle;
    private Button placeButton;
    /**
     * Menu state id when the last request was sent; a different id later means the menu has synced
     * since then, which clears lastRequestedRecipe.
     */
    private int requestedStateId;
    /**
     * Reference stack that bottlesBlocked compares slot 10 against, matching both item and
     * components.
     */
    private final ItemStack emptyBottle = new ItemStack(Items.GLASS_BOTTLE);

    StationScreen(StationMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    // True when the screen is too narrow to show the book beside the station, so only the book is shown.
    private boolean bookOnly() {
        return bookOpen && width < imageWidth + BOOK_WIDTH + BOOK_GAP;
    }

    @Override
    protected void init() {
        super.init();
        // With only the book showing, slots are neither drawn nor hit-tested, so hover and
        // quick-craft drag state left from before is dropped to stop an invisible slot action from
        // carrying on.
        if (bookOnly()) {
            hoveredSlot = null;
            quickCraftSlots.clear();
            isQuickCrafting = false;
            setDragging(false);
        }
        // rebuildWidgets has already removed the old widgets, so stale references go; a null
        // placeButton tells updateBookTooltips there is nothing to update.
        recipeButtons.clear();
        placeButton = null;
        // The extractor view has no book and no toggle.
        if (!menu.refinement) {
            return;
        }

        // Centres the book vertically on its own height and horizontally either alone or together
        // with the station, then moves the station to the right of the book; with width 400 and
        // imageWidth 176 the pair spans 320, so bookX is 40 and leftPos is 184.
        if (bookOpen) {
            topPos = Math.max(0, (height - BOOK_HEIGHT) / 2);
            bookX = Math.max(0, (width - (bookOnly() ? BOOK_WIDTH : imageWidth + BOOK_WIDTH + BOOK_GAP)) / 2);
            if (!bookOnly()) {
                leftPos = bookX + BOOK_WIDTH + BOOK_GAP;
            }
        }

        Component toggleLabel = Component.translatable("book.selrilia.toggle");
        // In book-only mode the toggle sits just past the book's right edge, held at least 20
        // pixels inside the screen; otherwise it sits at a fixed spot inside the station panel.
        bookToggle = addRenderableWidget(new ImageButton(
                bookOnly() ? Math.min(width - 20, bookX + BOOK_WIDTH + 2) : leftPos + 150,
                bookOnly() ? topPos : topPos + 52,
                20,
                18,
                RecipeBookComponent.RECIPE_BUTTON_SPRITES,
                button -> {
                    bookOpen = !bookOpen;
                    // rebuildWidgets reruns init, which replaces this button, so focus is moved to
                    // the new bookToggle instance.
                    rebuildWidgets();
                    setFocused(bookToggle);
                },
                toggleLabel));
        bookToggle.setTooltip(Tooltip.create(toggleLabel));
        if (!bookOpen) {
            return;
        }

        // Ceiling division; with 9 recipes (9 + 3) / 4 gives 3 pages.
        int pages = (RefiningRecipe.values().length + RECIPES_PER_PAGE - 1) / RECIPES_PER_PAGE;
        Button previous = addRenderableWidget(Button.builder(Component.literal("‹"), button -> changePage(-1))
                .bounds(bookX + 8, topPos + 105, 16, 13)
                .build());
        Button next = addRenderableWidget(Button.builder(Component.literal("›"), button -> changePage(1))
                .bounds(bookX + BOOK_WIDTH - 24, topPos + 105, 16, 13)
                .build());
        // Arrows are disabled on the first and last page; changePage also rejects out-of-range
        // moves.
        previous.active = recipePage > 0;
        next.active = recipePage + 1 < pages;
        previous.setTooltip(Tooltip.create(Component.translatable("book.selrilia.previous_page", recipePage + 1, pages)));
        next.setTooltip(Tooltip.create(Component.translatable("book.selrilia.next_page", recipePage + 1, pages)));

        // Each button's row comes from the recipe's place within its page; ordinal 5 on page 1
        // lands in row 1 at topPos + 44.
        for (RefiningRecipe recipe : pageRecipes()) {
            ItemStack seed = result(recipe);
            Button button = addRenderableWidget(Button.builder(displayName(seed), ignored -> {
                        selectRecipe(recipe);
                        // A left-click always asks for a single placement; batches come only from
                        // a shift-click on the place button or a shift right-click on a row.
                        requestPlacement(recipe, false);
                    })
                    .bounds(bookX + 26, topPos + 24 + recipe.ordinal() % RECIPES_PER_PAGE * 20, 108, 18)
                    .build());
            recipeButtons.put(recipe, button);
        }

        placeButton = addRenderableWidget(Button.builder(
                        Component.translatable("book.selrilia.place"),
                        ignored -> {
                            if (selectedRecipe != null) {
                                // Shift is read when the place button fires, choosing batch or
                                // single placement for the current selection.
                                requestPlacement(selectedRecipe, minecraft != null && minecraft.hasShiftDown());
                            }
                        })
                .bounds(bookX + 6, topPos + 122, BOOK_WIDTH - 12, 20)
                .build());
        // Sets tooltips and the place button's active state right away rather than waiting for the
        // next tick.
        updateBookTooltips();
    }

    private List<RefiningRecipe> pageRecipes() {
        // Skips whole pages of enum values and keeps at most four; the cast keeps the skip count a
        // long.
        return Arrays.stream(RefiningRecipe.values())
                .skip((long) recipePage * RECIPES_PER_PAGE)
                .limit(RECIPES_PER_PAGE)
                .toList();
    }

    private void changePage(int direction) {
        int page = recipePage + direction;
        // Accepts a page only if its first index exists; with 9 recipes page 2 starts at 8 and is
        // accepted, page 3 starts at 12 and is rejected. The rebuild then recreates the row
        // buttons.
        if (page >= 0 && page * RECIPES_PER_PAGE < RefiningRecipe.values().length) {
            recipePage = page;
            rebuildWidgets();
        }
    }

    private static ItemStack result(RefiningRecipe recipe) {
        return RefinementAutofill.result(recipe);
    }

    private static Component displayName(ItemStack stack) {
        // Copies the hover name before styling so the stack's own name component is not changed,
        // then colours it by the item's rarity.
        return stack.getHoverName().copy().withStyle(stack.getRarity().color());
    }

    private void selectRecipe(RefiningRecipe recipe) {
        selectedRecipe = recipe;
        selectedPattern = RefinementAutofill.pattern(recipe);
        selectedCosts = RefinementAutofill.ingredients(recipe);
        // A new selection drops any earlier request so an old "full" status cannot carry over;
        // callers then send a fresh request.
        lastRequestedRecipe = null;
        updateBookTooltips();
    }

    private void requestPlacement(RefiningRecipe recipe, boolean batch) {
        // Without a game mode no click can be sent, so nothing is recorded either.
        if (minecraft == null || minecraft.gameMode == null) {
            return;
        }
        lastRequestedRecipe = recipe;
        requestedStateId = menu.getStateId();
        // Single requests use the recipe ordinal as the button id, batch requests use
        // RefinementAutofill.batchButtonId; the menu's server side reads this id.
        int buttonId = batch ? RefinementAutofill.batchButtonId(recipe) : recipe.ordinal();
        minecraft.gameMode.handleInventoryButtonClick(menu.containerId, buttonId);
        updateBookTooltips();
    }

    private boolean isShiftDown(MouseButtonEvent event) {
        // Counts shift as held if either the click event carries it or the keyboard has it down
        // now.
        return event.buttonInfo().hasShiftDown() || minecraft != null && minecraft.hasShiftDown();
    }

    private Component recipeDescription(RefiningRecipe recipe) {
        MutableComponent description = Component.translatable("book.selrilia.result", displayName(result(recipe)));
        // The returned-bottles line is added only for recipes that give bottles back.
        if (recipe.returnedBottles() > 0) {
            description.append("\n").append(Component.translatable("book.selrilia.returned_bottles", recipe.returnedBottles()));
        }
        if (recipe == selectedRecipe) {
            description.append("\n").append(Component.translatable("book.selrilia.selected"));
        }
        description.append("\n").append(Component.translatable("book.selrilia.shift_batch"));
        return description;
    }

    private boolean hasIngredients() {
        if (selectedRecipe == null || minecraft.player == null) {
            return false;
        }
        // Each cost is checked against what menu.ingredientCount reports for the player; the first
        // shortfall makes the answer false.
        for (ItemStack cost : selectedCosts) {
            if (menu.ingredientCount(cost.getItem(), minecraft.player) < cost.getCount()) {
                return false;
            }
        }
        return true;
    }

    private boolean gridMatches() {
        if (selectedRecipe == null) {
            return false;
        }
        for (int i = 0; i < 9; i++) {
            // Compares item type only, not count or components; an empty pattern cell holds air,
            // so it matches only an empty slot.
            if (!menu.getSlot(i).getItem().is(selectedPattern.get(i).getItem())) {
                return false;
            }
        }
        return true;
    }

    private boolean bottlesBlocked() {
        if (selectedRecipe == null || selectedRecipe.returnedBottles() == 0) {
            return false;
        }
        // Slot 10 receives returned bottles; it blocks when it holds something other than a plain
        // glass bottle or when the returned bottles would overflow the smaller of the slot and
        // stack limits, e.g. 14 bottles plus 3 returned against a limit of 16.
        ItemStack bottles = menu.getSlot(10).getItem();
        return !bottles.isEmpty() && (!ItemStack.isSameItemSameComponents(bottles, emptyBottle)
                || bottles.getCount() + selectedRecipe.returnedBottles()
                > Math.min(menu.getSlot(10).getMaxStackSize(), bottles.getMaxStackSize()));
    }

    private Component bookStatus() {
        if (selectedRecipe == null) {
            return Component.translatable("book.selrilia.hint");
        }
        // A grid that already matches wins over every other state, so a placed recipe never shows
        // as missing ingredients.
        if (gridMatches()) {
            return Component.translatable(bottlesBlocked()
                    ? "book.selrilia.bottles_full" : "book.selrilia.placed");
        }
        if (!hasIngredients()) {
            return Component.translatable("book.selrilia.missing");
        }
        // The "full" text appears only while this recipe's request is still unanswered at the same
        // state id and the menu's recipeBookStatus equals 3.
        if (lastRequestedRecipe == selectedRecipe && menu.recipeBookStatus() == 3) {
            return Component.translatable("book.selrilia.full");
        }
        return Component.translatable("book.selrilia.ready");
    }

    private void updateBookTooltips() {
        // Any state change since the request means the menu has answered, so the pending request
        // is forgotten before status is computed.
        if (lastRequestedRecipe != null && menu.getStateId() != requestedStateId) {
            lastRequestedRecipe = null;
        }

        recipeButtons.forEach((recipe, button) -> button.setTooltip(Tooltip.create(recipeDescription(recipe))));
        if (placeButton != null) {
            // Placing is offered only when something is selected, the player has every ingredient
            // and the grid does not already match.
            placeButton.active = selectedRecipe != null && hasIngredients() && !gridMatches();
            MutableComponent description = bookStatus().copy();
            if (selectedRecipe != null) {
                description.append("\n").append(Component.translatable(gridMatches()
                        ? "book.selrilia.take_result" : "book.selrilia.place_hint"));
            }
            placeButton.setTooltip(Tooltip.create(description));
        }
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        // Inventory contents change without any screen event, so the book's tooltips and button
        // state are recomputed every tick while it is visible.
        if (menu.refinement && bookOpen) {
            updateBookTooltips();
        }
    }

    private ItemStack ghostIngredient(int index) {
        // A ghost is shown only for an in-range grid slot that is currently empty.
        if (selectedRecipe == null
                || index < 0
                || index >= 9
                || menu.getSlot(index).hasItem()) {
            return ItemStack.EMPTY;
        }
        return selectedPattern.get(index);
    }

    private int required(ItemStack ingredient) {
        // Uses the first cost with the same item and returns 0 when the item is not among the
        // costs.
        for (ItemStack cost : selectedCosts) {
            if (cost.is(ingredient.getItem())) {
                return cost.getCount();
            }
        }
        return 0;
    }

    private List<Component> ingredientDescription(int index) {
        ItemStack expected = selectedPattern.get(index);
        int needed = required(expected);
        int available = minecraft.player == null
                ? 0
                : menu.ingredientCount(expected.getItem(), minecraft.player);
        // The last line shows the shortfall, never negative; needing 4 with 1 available shows 3 in
        // red, and any non-negative difference of zero shows green.
        return List.of(
                displayName(expected),
                Component.translatable("book.selrilia.preview").withStyle(ChatFormatting.GRAY),
                Component.translatable("book.selrilia.required", needed),
                Component.translatable("book.selrilia.available_count", available),
                Component.translatable("book.selrilia.missing_count", Math.max(0, needed - available))
                        .withStyle(available < needed ? ChatFormatting.RED : ChatFormatting.DARK_GREEN));
    }

    private void extractGhosts(GuiGraphicsExtractor graphics) {
        if (selectedRecipe == null) {
            return;
        }
        for (int i = 0; i < 9; i++) {
            Slot slot = menu.getSlot(i);
            ItemStack expected = selectedPattern.get(i);
            ItemStack ghost = ghostIngredient(i);
            int x = leftPos + slot.x;
            int y = topPos + slot.y;
            if (!ghost.isEmpty()) {
                // A missing player is treated as lacking the ingredient.
                boolean missing = minecraft.player == null
                        || menu.ingredientCount(expected.getItem(), minecraft.player) < required(expected);
                // Draws a red or green tint, the faded ghost item, then a grey wash over it, and a
                // red outline when the player is short of that ingredient.
                graphics.fill(x, y, x + 16, y + 16, missing ? 0x40B02D2D : 0x303A5630);
                graphics.fakeItem(ghost, x, y);
                graphics.fill(x, y, x + 16, y + 16, 0x609F9F9F);
                if (missing) {
                    graphics.outline(x - 1, y - 1, 18, 18, 0xFF9B3933);
                }
            } else if (!slot.getItem().is(expected.getItem())) {
                graphics.outline(x - 1, y - 1, 18, 18, 0xFFA57728);
            }
        }
    }

    @Override
    protected void extractTooltip(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // The default tooltip is kept when no grid is visible, nothing is selected or the player
        // is carrying a stack.
        if (bookOnly() || selectedRecipe == null || !menu.getCarried().isEmpty()) {
            super.extractTooltip(graphics, mouseX, mouseY);
            return;
        }
        for (int i = 0; i < 9; i++) {
            Slot slot = menu.getSlot(i);
            int x = leftPos + slot.x;
            int y = topPos + slot.y;
            // Hit-tests the 16 by 16 item area of each grid slot; the first hit builds the tooltip
            // and ends the search.
            if (mouseX < x || mouseX >= x + 16 || mouseY < y || mouseY >= y + 16) {
                continue;
            }
            ArrayList<Component> lines = new ArrayList<>();
            if (slot.hasItem()) {
                // For an occupied slot, the item's own tooltip comes first, then a blank separator
                // line, then the recipe details for that cell.
                lines.addAll(getTooltipFromContainerItem(slot.getItem()));
                lines.add(Component.empty());
            }
            lines.addAll(ingredientDescription(i));
            graphics.setTooltipForNextFrame(font, lines, slot.getItem().getTooltipImage(),
                    mouseX, mouseY, slot.getItem().get(DataComponents.TOOLTIP_STYLE));
            return;
        }
        super.extractTooltip(graphics, mouseX, mouseY);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float deltaTickProgress) {
        super.extractBackground(graphics, mouseX, mouseY, deltaTickProgress);

        // The book is drawn before the station panel and is the only thing drawn in book-only
        // mode.
        if (bookOpen) {
            extractBook(graphics, mouseX, mouseY);
        }
        if (bookOnly()) {
            return;
        }

        int x = leftPos;
        int y = topPos;
        graphics.fill(x, y, x + imageWidth, y + imageHeight, 0xFFC6C6C6);
        graphics.outline(x, y, imageWidth, imageHeight, 0xFF292F29);

        for (Slot slot : menu.slots) {
            int sx = x + slot.x;
            int sy = y + slot.y;
            // Three stacked fills give each slot a dark top-left border, a light bottom-right
            // border and a grey centre.
            graphics.fill(sx - 1, sy - 1, sx + 17, sy + 17, 0xFF6B6B6B);
            graphics.fill(sx, sy, sx + 17, sy + 17, 0xFFEEEEEE);
            graphics.fill(sx, sy, sx + 16, sy + 16, 0xFF8B8B8B);
        }

        if (!menu.refinement) {
            extractExtractor(graphics, mouseX, mouseY);
            return;
        }
        // In the refining view, ghosts are drawn on the background so real items and widgets
        // render over them.
        extractGhosts(graphics);
        graphics.text(font, "→", x + 101, y + 39, 0xFF3F3F3F, false);
        graphics.item(new ItemStack(Items.GLASS_BOTTLE), x + 104, y + 57);
        tooltip(graphics, mouseX, mouseY, x + 103, y + 56, 39, 18,
                Component.translatable("station.selrilia.returned_bottles"));
    }

    private void extractExtractor(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        int x = leftPos;
        int y = topPos;
        graphics.item(new ItemStack(SelriliaContent.DRY_FLOWERS.values().iterator().next()), x + 8, y + 20);
        graphics.item(new ItemStack(Items.COAL), x + 8, y + 53);
        graphics.item(new ItemStack(Items.GLASS_BOTTLE), x + 54, y + 53);
        graphics.fill(x + 57, y + 25, x + 116, y + 32, 0xFF666666);
        // The progress bar is 59 pixels wide and clamped; progress at half of EXTRACTION_TICKS
        // fills about 29 pixels.
        graphics.fill(x + 57, y + 25,
                x + 57 + Math.clamp(menu.progress() * 59 / MachineEntity.EXTRACTION_TICKS, 0, 59),
                y + 32, 0xFF497B42);
        // A zero burn total would divide by zero, so it shows as 0 percent.
        int fuelPercent = menu.burnTotal() <= 0
                ? 0 : Math.clamp(menu.burnRemaining() * 100 / menu.burnTotal(), 0, 100);
        graphics.fill(x + 49, y + 55, x + 53, y + 69, 0xFF666666);
        // Fuel fills the 14-pixel gauge from the bottom; 50 percent gives 7 pixels.
        int fuelHeight = fuelPercent * 14 / 100;
        graphics.fill(x + 49, y + 69 - fuelHeight, x + 53, y + 69, 0xFFB75922);
        graphics.text(font, Component.translatable("station.selrilia.extract"), x + 118, y + 40,
                0xFF3F3F3F, false);
        Component status = extractorStatus();
        String statusText = status.getString();
        // Status text wider than 75 pixels is cut to 66 pixels plus an ellipsis, and the full text
        // stays available through the tooltip below.
        if (font.width(statusText) > 75) {
            statusText = font.plainSubstrByWidth(statusText, 66) + "…";
        }
        graphics.text(font, statusText, x + 95, y + 59, 0xFF3F3F3F, false);
        tooltip(graphics, mouseX, mouseY, x + 7, y + 19, 40, 19,
                Component.translatable("station.selrilia.dried_flower"));
        tooltip(graphics, mouseX, mouseY, x + 7, y + 52, 47, 19,
                Component.translatable("station.selrilia.fuel", fuelPercent));
        tooltip(graphics, mouseX, mouseY, x + 54, y + 52, 37, 19,
                Component.translatable("station.selrilia.empty_bottles"));
        tooltip(graphics, mouseX, mouseY, x + 57, y + 24, 59, 10,
                Component.translatable("station.selrilia.progress",
                        menu.progress() * 100 / MachineEntity.EXTRACTION_TICKS));
        tooltip(graphics, mouseX, mouseY, x + 118, y + 19, 47, 31,
                Component.translatable("station.selrilia.extract_output"));
        tooltip(graphics, mouseX, mouseY, x + 94, y + 54, 77, 18, status);
    }

    private Component extractorStatus() {
        // Checks run in this order, so the first blocking cause is reported: flower in slot 0,
        // room in output slot 1, a bottle in slot 3, then fuel.
        ItemStack flower = menu.getSlot(0).getItem();
        if (MachineEntity.driedVariety(flower) == null) {
            return Component.translatable("station.selrilia.need_flower");
        }
        ItemStack output = menu.getSlot(1).getItem();
        ItemStack product = new ItemStack(SelriliaContent.EXTRACTS.get(MachineEntity.driedVariety(flower)));
        // The output slot blocks when it holds a different product or is already at its stack
        // limit.
        if (!output.isEmpty() && (!ItemStack.isSameItemSameComponents(output, product)
                || output.getCount() >= output.getMaxStackSize())) {
            return Component.translatable("station.selrilia.output_full");
        }
        if (menu.getSlot(3).getItem().isEmpty()) {
            return Component.translatable("station.selrilia.need_bottle");
        }
        if (menu.burnRemaining() <= 0) {
            return Component.translatable("station.selrilia.need_fuel");
        }
        return Component.translatable("station.selrilia.extracting");
    }

    private void tooltip(GuiGraphicsExtractor graphics, int mouseX, int mouseY, int x, int y,
                         int w, int h, Component text) {
        // Hit area is half-open, inclusive at x and y and exclusive at x + w and y + h.
        if (mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h) {
            graphics.setTooltipForNextFrame(font, text, mouseX, mouseY);
        }
    }

    private void extractBook(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        graphics.fill(bookX, topPos, bookX + BOOK_WIDTH, topPos + BOOK_HEIGHT, 0xFFC6C6C6);
        graphics.outline(bookX, topPos, BOOK_WIDTH, BOOK_HEIGHT, 0xFF292F29);
        graphics.horizontalLine(bookX + 1, bookX + BOOK_WIDTH - 2, topPos + 1, 0xFFEEEEEE);
        graphics.text(font, Component.translatable("book.selrilia.title"), bookX + 6, topPos + 8, 0xFF3F3F3F, false);

        for (RefiningRecipe recipe : pageRecipes()) {
            // Icons sit one pixel below their row buttons, using the same per-page row index as
            // init.
            int y = topPos + 25 + recipe.ordinal() % RECIPES_PER_PAGE * 20;
            if (recipe == selectedRecipe) {
                graphics.fill(bookX + 4, y - 2, bookX + 24, y + 18, 0xFF75834F);
                graphics.outline(bookX + 3, y - 3, 134, 20, 0xFF3F5629);
            }
            graphics.item(result(recipe), bookX + 6, y);
        }

        int pages = (RefiningRecipe.values().length + RECIPES_PER_PAGE - 1) / RECIPES_PER_PAGE;
        String page = (recipePage + 1) + " / " + pages;
        graphics.text(font, page, bookX + (BOOK_WIDTH - font.width(page)) / 2, topPos + 108, 0xFF3F3F3F, false);

        String status = bookStatus().getString();
        // Status longer than the book's inner width of 128 pixels is cut to 119 pixels plus an
        // ellipsis.
        if (font.width(status) > BOOK_WIDTH - 12) {
            status = font.plainSubstrByWidth(status, BOOK_WIDTH - 21) + "…";
        }
        graphics.text(font, status, bookX + 6, topPos + 149, 0xFF3F3F3F, false);
    }

    @Override
    protected boolean hasClickedOutside(double mouseX, double mouseY, int left, int top) {
        // Clicks on the book count as inside the screen, so the container does not treat them as
        // clicks outside the window.
        if (bookOpen
                && mouseX >= bookX && mouseX < bookX + BOOK_WIDTH
                && mouseY >= topPos && mouseY < topPos + BOOK_HEIGHT) {
            return false;
        }
        return super.hasClickedOutside(mouseX, mouseY, left, top);
    }

    @Override
    public void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float deltaTickProgress) {
        // In book-only mode slots and their items are skipped and only widgets are drawn; clearing
        // hoveredSlot keeps the hidden slots from reacting to the mouse.
        if (!bookOnly()) {
            super.extractContents(graphics, mouseX, mouseY, deltaTickProgress);
            return;
        }
        hoveredSlot = null;
        for (GuiEventListener child : children()) {
            if (child instanceof Renderable renderable) {
                renderable.extractRenderState(graphics, mouseX, mouseY, deltaTickProgress);
            }
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Right-clicking anywhere on a row of the current page, within 4-pixel margins of the
        // book, selects that recipe and requests a placement, as a batch when shift is held.
        if (bookOpen && event.button() == 1) {
            for (RefiningRecipe recipe : pageRecipes()) {
                int rowY = topPos + 24 + recipe.ordinal() % RECIPES_PER_PAGE * 20;
                if (event.x() >= bookX + 4 && event.x() < bookX + BOOK_WIDTH - 4
                        && event.y() >= rowY && event.y() < rowY + 18) {
                    selectRecipe(recipe);
                    requestPlacement(recipe, isShiftDown(event));
                    return true;
                }
            }
        }
        if (!bookOnly()) {
            return super.mouseClicked(event, doubleClick);
        }
        // In book-only mode the press goes only to widgets and is always consumed, even when no
        // widget takes it, so it never reaches slot handling.
        bookMousePress = true;
        for (GuiEventListener child : children()) {
            if (child.mouseClicked(event, doubleClick)) {
                setFocused(child);
                return true;
            }
        }
        return true;
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        // Drags are swallowed while book-only or after a book-only press, so no slot drag can
        // start.
        return bookOnly() || bookMousePress ? true : super.mouseDragged(event, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        if (bookOnly() || bookMousePress) {
            // Clears the press flag and drag state and sends the release to every widget, not only
            // the focused one, so none is left holding a press.
            bookMousePress = false;
            setDragging(false);
            for (GuiEventListener child : children()) {
                child.mouseReleased(event);
            }
            return true;
        }
        return super.mouseReleased(event);
    }
}
