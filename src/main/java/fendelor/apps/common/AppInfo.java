package fendelor.apps.common;

import java.nio.ByteBuffer;

import fendelor.apps.navBrowser.NavInfoWriter;

/**
 * Facts about this installation of the app.
 */
public final class AppInfo {
    private static final AppInfo instance = new AppInfo();

    public static AppInfo getInstance() {
        return instance;
    }

    /** The installation's id (made once, kept in the settings as "id653"), as 4 bytes. */
    public byte[] getDeviceId() {
        return ByteBuffer.allocate(4).putInt(NavInfoWriter.getId()).array();
    }
}
