// Stand-in for Forge's paths: the config folder lies in the game folder, set by the fml.gameDir property.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
	CONFIGDIR;

	public Path get() {
		return Path.of(System.getProperty("fml.gameDir", "run")).resolve("config");
	}
}
