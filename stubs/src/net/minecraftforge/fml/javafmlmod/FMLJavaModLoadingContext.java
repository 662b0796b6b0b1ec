// Stand-in for Forge's mod loading context.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.bus.BusGroup;

public final class FMLJavaModLoadingContext {
	private final BusGroup modBusGroup = new BusGroup();

	public BusGroup getModBusGroup() {
		return modBusGroup;
	}
}
