// Stand-in for Forge's client setup event; the single-threaded stand-in runs enqueued work at once.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class FMLClientSetupEvent {
	public static EventBus<FMLClientSetupEvent> getBus(BusGroup group) {
		return group.bus(FMLClientSetupEvent.class);
	}

	public void enqueueWork(Runnable work) {
		work.run();
	}
}
