// Stand-in for Forge's environment; the stand-in host runs the client dist.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
	public static final Dist dist = Dist.CLIENT;

	private FMLEnvironment() {
	}
}
