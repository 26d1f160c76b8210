// Stand-in for the device's information: its storages and its platform properties, which are the
// JVM's system properties (the platform's name is the host's operating system and Java version).
package onyx.platform.device;

import fendelor.platform.PathProvider;

public final class DeviceInfo {
    public static boolean hasWritableStorage() {
        return PathProvider.getStorages(true).length > 0;
    }

    public static String getProperty(String name) {
        return System.getProperty(name, name.equals("microedition.platform")
                ? System.getProperty("os.name") + " Java " + System.getProperty("java.version") : null);
    }
}
