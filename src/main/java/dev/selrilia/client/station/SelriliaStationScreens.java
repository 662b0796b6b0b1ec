/*
 * Connects client rendering to station content, giving the extractor and refinement menus one
 * shared StationScreen and the rack block entity a DryingRackRenderer.
 */
package dev.selrilia.client.station;

import dev.selrilia.fabric.station.SelriliaStations;

import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.minecraft.client.gui.screens.MenuScreens;

public final class SelriliaStationScreens {
    private SelriliaStationScreens() {}

    /**
     * Called once from SelriliaClient.onInitializeClient, before TripVisuals.initialize.
     */
    public static void initialize() {
        MenuScreens.register(SelriliaStations.EXTRACTOR_MENU, StationScreen::new);
        MenuScreens.register(SelriliaStations.REFINEMENT_MENU, StationScreen::new);
        BlockEntityRendererRegistry.register(SelriliaStations.RACK_ENTITY, DryingRackRenderer::new);
    }
}
