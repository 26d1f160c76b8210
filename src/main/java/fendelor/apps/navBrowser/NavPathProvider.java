/*
 * Maps folder type names to directories under either the normal root or the writable root of a
 * path provider set up with "navbr" and "apemap". getFolder and getWritableFolder share one lookup
 * and differ only in the root they start from. Each known type goes to the base class's subfolder
 * helpers, and unknown types throw.
 */
package fendelor.apps.navBrowser;

import lombok.SneakyThrows;

import shared.onyx.lang.StringTable;
import shared.onyx.util.ParameterException;

import fendelor.apps.common.FolderRules;
import fendelor.platform.PathProvider;
import fendelor.platform.Settings;

public class NavPathProvider extends PathProvider {
	public NavPathProvider() {
		super("navbr", "apemap", Settings.getInstance());
	}

	@Override
	public String getFolder(String type) {
		return resolveFolder(type, false);
	}

	public String getWritableFolder(String type) {
		return resolveFolder(type, true);
	}

	@SneakyThrows
	private String resolveFolder(String type, boolean writable) {
		String path = writable ? getWritableRoot() : getRoot();
		// A null type is treated like "app" and returns the root itself.
		if (type == null || type.equals("app"))
			return path;
		// Only "maps" uses the helper with extra options and FolderRules.of(2).
		if (type.equals("maps"))
			return getSubFolderWithOptions("maps", path, null, "maps", false,
					FolderRules.of(2));
		if (type.equals("atlas"))
			return getSubFolder("atlas", path, "atlas", false);
		if (type.equals("tracks"))
			return getSubFolder("tracks", path, "tracks", false);
		// "nms" is the only type that passes true as the last argument.
		if (type.equals("nms"))
			return getSubFolder("nms", path, "nms", true);
		if (type.equals("touren"))
			return getSubFolder("touren", path, "touren", false);
		if (type.equals("pois"))
			return getSubFolder("pois", path, "pois", false);
		if (type.equals("sounds"))
			return getSubFolder("sounds", path, "sounds", false);
		if (type.equals("net"))
			return getSubFolder("net", path, "net", false);
		if (type.equals("db"))
			return getSubFolder("db", path, "db", false);
		if (type.equals("temp"))
			return getSubFolder("temp", path, "temp", false);
		if (type.equals("net/locationdb"))
			return getSubFolder("net/locationdb", path, "net/locationdb", false);
		if (type.equals("overlays"))
			return getSubFolder("overlays", path, "overlays", false);
		if (type.equals("media"))
			return getSubFolder("media", path, "media", false);
		if (type.equals("net/elevations"))
			return getSubFolder("net/elevations", path, "net/elevations", false);
		// "maps/elevations" passes "net/elevations" as the first argument but "maps/elevations" as
		// the third.
		if (type.equals("maps/elevations"))
			return getSubFolder("net/elevations", path, "maps/elevations", false);

		// ParameterException is checked here, and SneakyThrows lets it out of a method that
		// declares no exceptions.
		throw new ParameterException(StringTable.ERR_UNKNOWN_FOLDER, type);
	}
}
