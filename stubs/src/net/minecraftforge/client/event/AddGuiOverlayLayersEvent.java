// Stand-in for Forge's HUD layer registration event.
package net.minecraftforge.client.event;

import net.minecraftforge.client.gui.overlay.ForgeLayeredDraw;
import net.minecraftforge.eventbus.api.bus.EventBus;

public record AddGuiOverlayLayersEvent(ForgeLayeredDraw getLayeredDraw) {
	public static final EventBus<AddGuiOverlayLayersEvent> BUS = new EventBus<>();
}
