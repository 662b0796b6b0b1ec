/*
 * Hooks the stations' client side into Forge: trip visuals are initialized at once, the two
 * station menus get their screen during client setup, and the rack's block entity gets its
 * renderer when block entity renderers are registered.
 */
package dev.selrilia.client.station;

import dev.selrilia.client.smoking.TripVisuals;
import dev.selrilia.fabric.station.SelriliaStations;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** Forge client setup. */
public final class ForgeClient {
    private ForgeClient() {}

    public static void initialize(FMLJavaModLoadingContext context) {
        TripVisuals.initialize();
        // Screen registration goes through enqueueWork, so it runs as work queued by the setup
        // event rather than directly inside the listener.
        FMLClientSetupEvent.getBus(context.getModBusGroup()).addListener(event -> event.enqueueWork(() -> {
            MenuScreens.register(SelriliaStations.EXTRACTOR_MENU, StationScreen::new);
            MenuScreens.register(SelriliaStations.REFINEMENT_MENU, StationScreen::new);
        }));
        EntityRenderersEvent.RegisterRenderers.BUS.addListener(event ->
                event.registerBlockEntityRenderer(SelriliaStations.RACK_ENTITY, DryingRackRenderer::new));
    }
}
