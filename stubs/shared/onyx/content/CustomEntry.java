// Stand-in for the device's user-made entry, listed with its summary.
package shared.onyx.content;

import shared.onyx.geo.GeoPoint;
import shared.onyx.poi.PoiEntry;

public class CustomEntry extends PoiEntry {
    public CustomEntry(String name, String description, GeoPoint point) {
        super(name, description, point);
    }

    public String getSummary() {
        return getDescription();
    }
}
