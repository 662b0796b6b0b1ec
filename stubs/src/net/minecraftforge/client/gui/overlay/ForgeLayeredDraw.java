// Stand-in for Forge's layered HUD: named layers drawn in order.
package net.minecraftforge.client.gui.overlay;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class ForgeLayeredDraw {
	public static final Identifier PRE_SLEEP_STACK = Identifier.withDefaultNamespace("pre_sleep");
	public static final Identifier CROSSHAIR = Identifier.withDefaultNamespace("crosshair");
	private final List<Identifier> names = new ArrayList<>();
	private final List<Layer> layers = new ArrayList<>();

	public interface Layer {
		void render(GuiGraphicsExtractor graphics, DeltaTracker delta);
	}

	public ForgeLayeredDraw add(Identifier name, Layer layer) {
		names.add(name);
		layers.add(layer);
		return this;
	}

	public ForgeLayeredDraw addBelow(Identifier stack, Identifier name, Identifier below, Layer layer) {
		int index = names.indexOf(below);
		names.add(index < 0 ? names.size() : index, name);
		layers.add(index < 0 ? layers.size() : index, layer);
		return this;
	}

	public void render(GuiGraphicsExtractor graphics, DeltaTracker delta) {
		layers.forEach(layer -> layer.render(graphics, delta));
	}
}
