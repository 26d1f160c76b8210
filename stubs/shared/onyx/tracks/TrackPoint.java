// Stand-in for the device's track point: a point with its time (ms, 0 unknown) and heart rate (-1 unknown).
package shared.onyx.tracks;

import shared.onyx.geo.GeoPoint;

public class TrackPoint extends GeoPoint {
    public final long time;
    public final int heartRate;

    public TrackPoint(double latitude, double longitude, double altitude, long time, int heartRate) {
        super(latitude, longitude, altitude);
        this.time = time;
        this.heartRate = heartRate;
    }
}
