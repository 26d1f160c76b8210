// Stand-in for the device's point of interest: a name, a description and a location.
package shared.onyx.poi;

import shared.onyx.geo.GeoPoint;
import shared.onyx.geo.Location;

public class Poi {
    private final String name;
    private final String description;
    private final Location location;

    public Poi(String name, String description, GeoPoint point) {
        this.name = name;
        this.description = description;
        this.location = new Location(point);
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Location getLocation() {
        return location;
    }
}
