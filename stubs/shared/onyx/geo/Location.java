// Stand-in for the device's location of an entry: the point it stands at.
package shared.onyx.geo;

public class Location {
    private final GeoPoint point;

    public Location(GeoPoint point) {
        this.point = point;
    }

    public GeoPoint getPoint() {
        return point;
    }
}
