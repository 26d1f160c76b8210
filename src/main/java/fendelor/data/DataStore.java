package fendelor.data;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import shared.onyx.io.FileIO;

import fendelor.apps.common.AppContext;

/**
 * The app's data files: tracks (TRK, and GPX with a track or route) in the tracks folder, POIs
 * (GPX with waypoints only) in the pois folder.
 */
public final class DataStore {
	private static final DataStore instance = new DataStore();

	public static DataStore getInstance() {
		return instance;
	}

	/** The folder the file belongs in: "tracks", "pois", or null for a file that isn't data. */
	public String folderFor(String path) throws IOException {
		String name = path.toLowerCase();
		if (name.endsWith(".trk"))
			return "tracks";
		if (!name.endsWith(".gpx"))
			return null;
		String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
		return text.contains("<trk") || text.contains("<rte") ? "tracks" : "pois";
	}

	/** Copies the file into its folder; returns the copy's path. */
	public String add(String path) throws IOException {
		String target = FileIO.join(AppContext.getInstance().getFolder(folderFor(path)), FileIO.getFileName(path));
		FileIO.copy(path, target);
		return target;
	}
}
