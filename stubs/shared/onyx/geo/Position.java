// Stand-in for the device's position fix: a point and the time it was taken (ms).
package shared.onyx.geo;

public class Position extends GeoPoint {
    public final long time;

    public Position(double latitude, double longitude, double altitude, long time) {
        super(latitude, longitude, altitude);
        this.time = time;
    }
}
