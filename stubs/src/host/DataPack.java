// Stand-in for the game's resource loading: reads the JSON files of every data and asset folder on the class path.
package host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

public final class DataPack {
	private DataPack() {
	}

	/** Files under {root}/{namespace}/{folder}/, keyed by namespace and the path below folder without .json. */
	public static Map<Identifier, JsonObject> load(String root, String folder) {
		Map<Identifier, JsonObject> found = new TreeMap<>((a, b) -> a.toString().compareTo(b.toString()));
		try {
			for (URL url : Collections.list(ClassLoader.getSystemResources(root))) {
				Path base = url.getProtocol().equals("jar")
						? FileSystems.newFileSystem(url.toURI(), Map.of()).getPath(root)
						: Path.of(url.toURI());
				try (Stream<Path> namespaces = Files.list(base)) {
					for (Path namespace : namespaces.toList()) {
						Path dir = namespace.resolve(folder);
						if (!Files.isDirectory(dir)) continue;
						try (Stream<Path> files = Files.walk(dir)) {
							for (Path file : files.filter(path -> path.toString().endsWith(".json")).toList()) {
								String path = dir.relativize(file).toString().replace('\\', '/');
								// A later file with the same id overwrites an earlier one, while
								// the game merges same-named tag files across packs unless one
								// sets replace.
								found.put(Identifier.fromNamespaceAndPath(namespace.getFileName().toString().replace("/", ""),
										path.substring(0, path.length() - 5)), JsonParser.parseString(Files.readString(file)).getAsJsonObject());
							}
						}
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
		return found;
	}
}
