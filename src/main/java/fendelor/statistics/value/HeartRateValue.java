/*
 * Shows the latest heart rate from the base class's reader. A reading of -1 leaves the previous
 * value in place and sends no notification.
 */
package fendelor.statistics.value;

import shared.onyx.gps.GPSSnapshot;
import shared.onyx.lang.StringTable;

public class HeartRateValue extends HeartRateBaseValue {
    public static int instance = -3000000;

    public HeartRateValue(int _instance) {
        super(_instance, StringTable.heartRateTitle, StringTable.heartRateSubtitle, "statistic_heartrate.svg", 3);

        instance = _instance;
    }

    @Override
    public void update(GPSSnapshot gpsSnapshot, int id) {
        int v = currentHeartRate();
        if (v >= 0) {
            value = v;
            notifyChanged();
        }
    }

    @Override
    public int getId() {
        return 15;
    }
}
