// Stand-in for the device's GPS sample: a position fix with its heart rate (-1 unknown).
package shared.onyx.gps;

import shared.onyx.geo.Position;

public class Sample extends Position {
    public final int heartRate;

    public Sample(double latitude, double longitude, double altitude, long time, int heartRate) {
        super(latitude, longitude, altitude, time);
        this.heartRate = heartRate;
    }
}
