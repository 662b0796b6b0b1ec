// Stand-in for Minecraft's container screen: draws the menu's slots and sends slot clicks through the game mode.
package net.minecraft.client.gui.screens.inventory;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
	protected final T menu;
	protected int imageWidth = 176;
	protected int imageHeight = 166;
	protected int leftPos, topPos;
	protected Slot hoveredSlot;
	protected final Set<Slot> quickCraftSlots = new HashSet<>();
	protected boolean isQuickCrafting;

	protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
		super(title);
		this.menu = menu;
	}

	public T getMenu() {
		return menu;
	}

	@Override
	protected void init() {
		leftPos = (width - imageWidth) / 2;
		topPos = (height - imageHeight) / 2;
	}

	@Override
	public final void tick() {
		containerTick();
	}

	protected void containerTick() {
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
		extractContents(graphics, mouseX, mouseY, delta);
		extractTooltip(graphics, mouseX, mouseY);
	}

	public void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
		super.extractRenderState(graphics, mouseX, mouseY, delta);
		hoveredSlot = findSlot(mouseX, mouseY);
		for (Slot slot : menu.slots) graphics.item(slot.getItem(), leftPos + slot.x, topPos + slot.y);
	}

	protected void extractTooltip(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
		if (hoveredSlot != null && hoveredSlot.hasItem() && menu.getCarried().isEmpty()) {
			ItemStack stack = hoveredSlot.getItem();
			graphics.setTooltipForNextFrame(font, getTooltipFromContainerItem(stack), stack.getTooltipImage(), mouseX, mouseY,
					stack.get(DataComponents.TOOLTIP_STYLE));
		}
	}

	protected List<Component> getTooltipFromContainerItem(ItemStack stack) {
		return stack.getTooltipLines(Item.TooltipContext.EMPTY, minecraft.player, TooltipFlag.NORMAL);
	}

	private Slot findSlot(double mouseX, double mouseY) {
		for (Slot slot : menu.slots) {
			int x = leftPos + slot.x, y = topPos + slot.y;
			if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) return slot;
		}
		return null;
	}

	protected boolean hasClickedOutside(double mouseX, double mouseY, int left, int top) {
		return mouseX < left || mouseY < top || mouseX >= left + imageWidth || mouseY >= top + imageHeight;
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		if (super.mouseClicked(event, doubleClick)) return true;
		Slot slot = findSlot(event.x(), event.y());
		// A click outside the panel is left unhandled here, whereas the game uses it to drop the
		// carried stack. A click inside the panel that misses every slot is consumed.
		if (slot == null) return !hasClickedOutside(event.x(), event.y(), leftPos, topPos);
		// Every slot click is a single pickup, or a quick move with shift. The game also handles
		// double-click collecting, middle-click cloning and drag splitting.
		minecraft.gameMode.handleInventoryMouseClick(menu.containerId, slot.index, event.button(),
				event.buttonInfo().hasShiftDown() ? ContainerInput.QUICK_MOVE : ContainerInput.PICKUP, minecraft.player);
		return true;
	}
}
