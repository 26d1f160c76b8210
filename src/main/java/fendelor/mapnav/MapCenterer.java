/*
 * Passes a point-of-interest entry's location to one map view, which takes it as its centre and
 * shows itself.
 */
package fendelor.mapnav;

import shared.onyx.poi.PoiEntry;
import fendelor.apps.common.MapActions;
import fendelor.map.MapView;

/**
 * Centres a map view on an entry.
 */
public class MapCenterer {
    private final MapView view;

    public MapCenterer(MapView view) {
        this.view = view;
    }

    public void centerOn(PoiEntry entry) {
        // The set centre then replaces the GPS position in the view's getCurrentPosition.
        view.perform(MapActions.CENTER, entry.getLocation().getPoint());
    }
}
