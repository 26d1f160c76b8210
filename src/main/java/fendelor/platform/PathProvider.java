package fendelor.platform;

import java.io.File;

import fendelor.apps.common.FolderRules;

/**
 * The app's folders. The storages are the folders named by the system property "storage.roots"
 * (separated by the path separator; default: "navstorage" in the user's home); the root is the
 * app folder on the chosen storage, kept in the settings.
 */
public abstract class PathProvider {
    private static String appDirectory = "navbr";

    protected final String mapExtension;
    protected final Settings settings;

    protected PathProvider(String appDirectory, String mapExtension, Settings settings) {
        PathProvider.appDirectory = appDirectory;
        this.mapExtension = mapExtension;
        this.settings = settings;
    }

    public abstract String getFolder(String type);

    /** The storages; writableOnly leaves out those that can't be written. The first is the primary. */
    public static StorageInfo[] getStorages(boolean writableOnly) {
        String roots = System.getProperty("storage.roots",
                new File(System.getProperty("user.home"), "navstorage").getPath());
        java.util.List<StorageInfo> storages = new java.util.ArrayList<StorageInfo>();
        for (String root : roots.split(File.pathSeparator)) {
            File dir = new File(root).getAbsoluteFile();
            if (writableOnly && !dir.canWrite())
                continue;
            storages.add(new StorageInfo(dir.getPath(), dir.getPath() + "/" + appDirectory + "/",
                    dir.getTotalSpace(), storages.isEmpty(), !dir.isDirectory()));
        }
        return storages.toArray(new StorageInfo[storages.size()]);
    }

    /** The app folder on the chosen storage, ending in "/". */
    public String getRoot() {
        String root = settings.getString("root");
        return root != null && root.length() > 0 ? root : getStorages(false)[0].getAppPath();
    }

    public void setRoot(String root) {
        settings.setString("root", root.endsWith("/") ? root : root + "/");
    }

    /** The root that files are written to; every storage of the stand-in device is writable. */
    public String getWritableRoot() {
        return getRoot();
    }

    /** The folder sub below root, made when missing, ending in "/". */
    protected String getSubFolder(String key, String root, String sub, boolean hidden) {
        File dir = new File(root, sub);
        dir.mkdirs();
        return dir.getPath() + "/";
    }

    /**
     * As getSubFolder; when the rules write in the folder and root can't be written, the folder is
     * made below writableRoot (null: the writable root) instead.
     */
    protected String getSubFolderWithOptions(String key, String root, String writableRoot, String sub,
            boolean hidden, FolderRules rules) {
        if (rules.writes() && !new File(root).canWrite())
            root = writableRoot != null ? writableRoot : getWritableRoot();
        return getSubFolder(key, root, sub, hidden);
    }
}
