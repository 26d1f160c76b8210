// Stand-in for the device's point of interest: a name, a description, a location and the address
// it links to.
package shared.onyx.poi;

import shared.onyx.geo.GeoPoint;
import shared.onyx.geo.Location;

public class Poi {
    private final String name;
    private final String description;
    private final Location location;
    private String link;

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

    /** The address the POI links to, or null. */
    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
