/*
 * Client entry point: when the client initializes, it registers the station screens and rack
 * renderer, then calls TripVisuals.initialize.
 */
package dev.selrilia.client;

import dev.selrilia.client.smoking.TripVisuals;
import dev.selrilia.client.station.SelriliaStationScreens;

import net.fabricmc.api.ClientModInitializer;

public final class SelriliaClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        SelriliaStationScreens.initialize();
        TripVisuals.initialize();
    }
}
