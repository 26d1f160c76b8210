/*
 * Builds a plain-text key=value device report (device id in hex, patch text, map size limits of 0,
 * a system report and selected system properties) and writes it as navbr.info into the app folder
 * and, if there is one, the writable app folder. Writing the main copy also records info version 6
 * in the settings. Separate static helpers manage a random per-installation id in the settings
 * under "id653".
 */
package fendelor.apps.navBrowser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Random;

import lombok.SneakyThrows;

import onyx.platform.device.DeviceInfo;
import shared.onyx.io.FileIO;
import shared.onyx.io.LineReader;
import shared.onyx.util.TextUtil;

import fendelor.apps.common.AppContext;
import fendelor.apps.common.AppInfo;
import fendelor.platform.Settings;
import fendelor.platform.SystemReport;

public class NavInfoWriter {
	private String[] systemProperties = new String[] { "microedition.platform" };
	/**
	 * Static, but set by each constructor call, so every new instance reloads it before writeInfo
	 * hex-encodes it.
	 */
	private static byte[] deviceId;

	private NavInfoWriter() {
		deviceId = AppInfo.getInstance().getDeviceId();
	}

	public static void newRandomId() {
		Random rand = new Random();
		Settings.getInstance().setString("id653",
				Integer.toString(rand.nextInt()));
	}

	/**
	 * A stored 0 counts as unset, so a random value is saved once and read back.
	 */
	public static int getId() {
		int rv = Settings.getInstance().getInt("id653");
		if (rv == 0) {
			newRandomId(); // create once per installation
			rv = Settings.getInstance().getInt("id653");
		}
		return rv;
	}

	/**
	 * Returns the first line of the /patch.txt class-path resource, or "" when the resource is
	 * missing or reading throws.
	 */
	public static String readPatchText() {
		String resource = "/patch.txt";
		InputStream in = Object.class.getResourceAsStream(resource);
		if (in == null)
			return "";
		try {
			LineReader r = new LineReader(in);
			String rv = r.readLine();
			r.close();
			return rv;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * SneakyThrows lets the writer's IOException pass out without being declared; buildInfo and
	 * writeInfoFile depend on it.
	 */
	@SneakyThrows
	private void writeInfo(OutputStreamWriter oos, String nl) {
		oos.write("deviceid=");
		oos.write(TextUtil.toHex(deviceId));
		oos.write(nl);
		oos.write("restriction_max_map_width=");
		oos.write("0");
		oos.write(nl);
		oos.write("restriction_max_map_height=");
		oos.write("0");
		oos.write(nl);
		oos.write("applicationid=");
		oos.write(readPatchText());
		oos.write(nl);
		oos.write(SystemReport.build(nl));
		for (int i = 0; i < systemProperties.length; i++) {
			final String name = systemProperties[i];
			oos.write(name
					+ "="
					+ DeviceInfo.getProperty(name)
					+ nl);
		}
	}

	/**
	 * On failure the exception message is returned in place of the report, so callers always get a
	 * string (or a null message).
	 */
	public static String buildInfo(String nl) {
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			OutputStreamWriter oos = new OutputStreamWriter(os);
			new NavInfoWriter().writeInfo(oos, nl);
			oos.flush();
			return new String(os.toByteArray());
		} catch (Exception e) {
			return e.getMessage();
		}
	}

	public void writeInfoFiles() {
		writeInfoFile(AppContext.getInstance().getFolder("app"), true);
		// Only the first file, in the normal app folder, bumps the version setting.
		if (DeviceInfo.hasWritableStorage())
			writeInfoFile(AppContext.getInstance().getWritableFolder("app"), false);
	}

	private void writeInfoFile(String appRoot, final boolean updateVersion) {
		String filePath = FileIO.join(appRoot, "navbr.info");
		new FileIO(filePath, 3) {
			@Override
			@SneakyThrows
			protected void process(InputStream in, OutputStream out,
					Object context) {
				OutputStreamWriter oos = new OutputStreamWriter(out);
				writeInfo(oos, "\n");
				oos.flush();
				// The version is stored only after the report is written and flushed, so a failed
				// write leaves the old value.
				if (updateVersion) {
					Settings.getInstance().setString("navbr.info version",
							Integer.toString(6));
				}
			}
		}.execute();
	}

	public static void updateInfo() {
		new NavInfoWriter().writeInfoFiles();
	}
}
