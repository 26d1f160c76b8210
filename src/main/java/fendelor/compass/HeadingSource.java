package fendelor.compass;

import device.gps.GpsManager;
import shared.onyx.geo.GeoPoint;

/**
 * The heading: the course over ground between the last two distinct GPS fixes.
 */
public class HeadingSource {
    private static GeoPoint last;
    private static int heading = -1;

    /** Whole degrees clockwise from north, 0 to 359; -1 before the GPS has moved. */
    public static int getHeading() {
        GeoPoint now = GpsManager.getInstance().getPosition();
        if (now != null && now != last) {
            if (last != null && last.distanceTo(now) > 0) {
                double lat1 = Math.toRadians(last.getLatitude()), lat2 = Math.toRadians(now.getLatitude());
                double dLon = Math.toRadians(now.getLongitude() - last.getLongitude());
                double course = Math.toDegrees(Math.atan2(Math.sin(dLon) * Math.cos(lat2),
                        Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon)));
                heading = (int) (course + 360) % 360;
            }
            last = now;
        }
        return heading;
    }
}
