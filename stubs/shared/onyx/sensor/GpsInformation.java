// Stand-in for the device's sensor readings that come with a GPS fix: the heart rate (-1 unknown).
package shared.onyx.sensor;

public class GpsInformation {
    private final int heartRate;

    public GpsInformation(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getHeartRate() {
        return heartRate;
    }
}
