package fendelor.map;

import shared.onyx.geo.Position;
import shared.onyx.lang.StringTable;
import fendelor.apps.common.App;
import fendelor.map.model.MapItem;
import fendelor.waypoints.CommandDialogs;

/**
 * The information the app has on a map: its names, file, description and whether it covers the
 * position.
 */
public final class MapDetails {
    public static void show(App app, MapItem item) {
        Position position = app.getLocator().getPosition();
        CommandDialogs.showMessage(StringTable.INFO, item.getName(true) + " (" + item.getName(false) + ")\n"
                + item.path + "\n" + item.getDescription(true)
                + (position != null && item.covers(position) ? "\nPosition auf der Karte" : ""));
    }
}
