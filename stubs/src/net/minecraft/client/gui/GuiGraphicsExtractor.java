// Stand-in for Minecraft's GUI render state extractor: records fills, text, items and tooltips with their coordinates.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public final class GuiGraphicsExtractor {
	public record Fill(int x0, int y0, int x1, int y1, int color) {
	}

	public record Text(String text, int x, int y, int color) {
	}

	public record Item(ItemStack stack, int x, int y, boolean fake) {
	}

	public record Tooltip(List<Component> lines, int x, int y) {
	}

	public final List<Object> recorded = new ArrayList<>();
	private final int width, height;

	public GuiGraphicsExtractor(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public <T> List<T> recorded(Class<T> type) {
		return recorded.stream().filter(type::isInstance).map(type::cast).toList();
	}

	public int guiWidth() {
		return width;
	}

	public int guiHeight() {
		return height;
	}

	public void fill(int x0, int y0, int x1, int y1, int color) {
		recorded.add(new Fill(x0, y0, x1, y1, color));
	}

	public void outline(int x, int y, int w, int h, int color) {
		fill(x, y, x + w, y + 1, color);
		fill(x, y + h - 1, x + w, y + h, color);
		fill(x, y + 1, x + 1, y + h - 1, color);
		fill(x + w - 1, y + 1, x + w, y + h - 1, color);
	}

	public void horizontalLine(int x0, int x1, int y, int color) {
		fill(x0, y, x1 + 1, y + 1, color);
	}

	/**
	 * The font and shadow are ignored and only the string, position and colour are recorded,
	 * whereas the game draws the glyphs with that font.
	 */
	public void text(Font font, String text, int x, int y, int color, boolean shadow) {
		recorded.add(new Text(text, x, y, color));
	}

	public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
		text(font, text.getString(), x, y, color, shadow);
	}

	public void item(ItemStack stack, int x, int y) {
		recorded.add(new Item(stack, x, y, false));
	}

	public void fakeItem(ItemStack stack, int x, int y) {
		recorded.add(new Item(stack, x, y, true));
	}

	public void setTooltipForNextFrame(Font font, Component text, int x, int y) {
		recorded.add(new Tooltip(List.of(text), x, y));
	}

	/**
	 * The tooltip image and style are dropped here and only the lines and position are kept,
	 * whereas the game also draws the image and applies the style.
	 */
	public void setTooltipForNextFrame(Font font, List<Component> lines, Optional<Object> image, int x, int y, Identifier style) {
		recorded.add(new Tooltip(List.copyOf(lines), x, y));
	}
}
