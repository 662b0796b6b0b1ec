/*
 * Holds the client's trip visual mode and effect volume in static fields and persists them as JSON
 * in the Forge config directory. load replaces both from the file when it exists and falls back to
 * FULL and 1.0 on any read or parse error. save writes both fields and logs a warning on failure
 * instead of throwing.
 */
package dev.selrilia.client.smoking;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.selrilia.Selrilia;
import dev.selrilia.domain.TripVisualMode;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.loading.FMLPaths;

public final class TripVisualSettings {
	private static TripVisualMode mode = TripVisualMode.FULL;
	private static double soundVolume = 1.0;

	private TripVisualSettings() {
	}

	private static Path file() {
		return FMLPaths.CONFIGDIR.get().resolve("selrilia-client.json");
	}

	public static TripVisualMode mode() {
		return mode;
	}

	public static double soundVolume() {
		return soundVolume;
	}

	public static void setSoundVolume(double volume) {
		// Clamps to 0..1 and resets NaN or infinite input to 1.0, so 1.7 becomes 1.0 and -0.2
		// becomes 0.0.
		soundVolume = Double.isFinite(volume) ? Math.clamp(volume, 0.0, 1.0) : 1.0;
	}

	public static void load() {
		Path file = file();
		if (!Files.isRegularFile(file)) {
			return;
		}
		try {
			JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
			// A missing mode key passes null to TripVisualMode.parse, and a missing volume key
			// becomes 1.0.
			mode = TripVisualMode.parse(json.has("trip_visuals") ? json.get("trip_visuals").getAsString() : null);
			setSoundVolume(json.has("effects_volume") ? json.get("effects_volume").getAsDouble() : 1.0);
		} catch (IOException | RuntimeException exception) {
			// Both values are reset because the mode may already be replaced when the volume fails
			// to parse.
			mode = TripVisualMode.FULL;
			soundVolume = 1.0;
			Selrilia.LOGGER.warn("Invalid Selrilia effects preferences, using defaults", exception);
		}
	}

	public static void setMode(TripVisualMode next) {
		mode = next;
		// Writes at once, unlike volume changes, which are saved only when the effects screen is
		// removed.
		save();
	}

	public static void save() {
		try {
			Files.createDirectories(file().getParent());
			JsonObject json = new JsonObject();
			json.addProperty("trip_visuals", mode.name());
			json.addProperty("effects_volume", soundVolume);
			Files.writeString(file(), new GsonBuilder().setPrettyPrinting().create().toJson(json) + "\n");
		} catch (IOException | RuntimeException exception) {
			Selrilia.LOGGER.warn("Could not save Selrilia visual preferences", exception);
		}
	}
}
