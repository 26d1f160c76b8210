// Stand-in for the map library's folder lookup: the app's maps folder, or its atlas folder for the full set.
package shared.onyx.maps;

import fendelor.apps.common.AppContext;

public final class MapPaths {
    private static final MapPaths instance = new MapPaths();

    public static MapPaths getInstance() {
        return instance;
    }

    public String getDirectory(boolean all) {
        return AppContext.getInstance().getFolder(all ? "atlas" : "maps");
    }
}
