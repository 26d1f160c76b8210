/*
 * Takes in a received ".map" file by moving it into its own subfolder of the maps folder. If that
 * subfolder has no atlas.mf yet, it writes a generated one that describes the file as a single
 * vector map. A notice tells the user the map arrived; errors are only logged.
 */
package fendelor.apps.navBrowser;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import onyx.platform.device.DeviceInfo;
import shared.onyx.io.FileIO;
import shared.onyx.lang.StringTable;
import shared.onyx.ui.dialog.message.MessageDisplay;
import shared.onyx.util.Callback;
import shared.onyx.util.Log;
import shared.onyx.web.WebResource;

import fendelor.apps.common.AppEnvironment;

public class MapFileHandler implements FileHandler {
	private MessageDisplay messenger;
	private AppEnvironment appEnv;

	public MapFileHandler(AppEnvironment appEnv, MessageDisplay messenger) {
		this.appEnv = appEnv;
		this.messenger = messenger;
	}

	@Override
	public boolean accepts(WebResource request) {
		// Without writable storage the file is refused, so the dispatcher's later handlers get a
		// chance at it.
		if (!DeviceInfo.hasWritableStorage())
			return false;
		return ".map".equals(request.getExtension());
	}

	@Override
	public void handle(final Dispatcher dispatcher, WebResource request, Callback<String> cb) {
		try {
			String src = request.getLocalPath();
			// A path already under navbr/maps throws; the catch below only logs it, so no notice
			// is shown.
			if (src.contains("navbr/maps"))
				throw new Exception("File already within map folder '" + src
						+ "'");
			String mapRoot = FileIO.join(appEnv.getFolder("maps"), FileIO.getBaseName(src));
			FileIO.mkdirs(mapRoot);
			String srcName = FileIO.getFileName(src);
			String targetPath = FileIO.join(mapRoot, srcName);
			// The source is moved rather than copied, so it is gone from its original place
			// afterwards.
			FileIO.move(src, targetPath);
			String atlasPath = FileIO.join(mapRoot, "atlas.mf");
			// An existing atlas.mf is kept, so a second map in the same folder does not overwrite
			// it.
			if (!FileIO.exists(atlasPath)) {
				writeAtlasFile(atlasPath, targetPath);
			}
			messenger.show(StringTable.TITLE_INFO, StringTable.MSG_MAP_RECEIVED, null, null, null);
		} catch (Exception e) {
			Log.error("#mapFileReceived", e);
		}
	}

	private void writeAtlasFile(String atlasPath, final String mapFile) {
		// Integer division truncates to whole MiB: 5,500,000 bytes gives 5.
		final long sizeMb = FileIO.getSize(mapFile) / 1024L
				/ 1024L;
		final String mapName = FileIO.getFileName(mapFile);
		new FileIO(atlasPath, 3) {
			@Override
			protected void process(InputStream in, OutputStream out,
					Object context) {
				PrintStream ps = new PrintStream(out);
				String mapDesc = toMapName(mapName);
				ps.println("Version=9");
				ps.println("MapInfo=free_vt");
				ps.println("DisableDemoMode=true");
				ps.println("Is3dAllowed=false");
				ps.println("MapDescription=Vektorkarte " + mapDesc);
				ps.println("MapRelatedName=");
				ps.println("MapNickName=" + mapDesc);
				ps.println("mapSizeMB=" + sizeMb);
				// MapName and mapName0 keep any "vt" prefix, while the description and nickname
				// use toMapName without it.
				ps.println("MapName=" + FileIO.stripExtension(mapName));
				ps.println("mapType0=1:1");
				ps.println("mapName0=" + FileIO.stripExtension(mapName));
			}
		}.execute();
	}

	/**
	 * Drops a leading "vt" in any letter case and the extension: "VTAustria.map" gives "Austria".
	 */
	private static String toMapName(String mapName) {
		if (mapName.toLowerCase().startsWith("vt"))
			mapName = mapName.substring(2);
		return FileIO.stripExtension(mapName);
	}
}
