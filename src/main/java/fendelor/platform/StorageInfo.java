package fendelor.platform;

/**
 * One storage of the device: its folder (path), the app's folder on it (basePath, ending in "/"),
 * its size and whether it is the primary one or hidden.
 */
public class StorageInfo {
    public final String path;
    public final String basePath;
    public final long totalBytes;
    public final boolean primary;
    public final boolean hidden;

    public StorageInfo(String path, String basePath, long totalBytes, boolean primary, boolean hidden) {
        this.path = path;
        this.basePath = basePath;
        this.totalBytes = totalBytes;
        this.primary = primary;
        this.hidden = hidden;
    }

    /** The folder the app keeps its data in on this storage. */
    public String getAppPath() {
        return basePath;
    }
}
