/*
 * Shows the average heart rate over the splits of the reference session. The figure is computed on
 * the first call that finds a session with at least one split above 0, and is kept afterwards.
 * Listeners are notified on every call.
 */
package fendelor.statistics.value;

import shared.onyx.gps.GPSSnapshot;
import shared.onyx.lang.StringTable;
import shared.onyx.track.Session;
import shared.onyx.track.Split;

import fendelor.apps.common.ActivityData;
import fendelor.apps.common.AppContext;

public class HeartRateAverageLiveValue extends HeartRateBaseValue {
    public static int instance = -3000000;

    public HeartRateAverageLiveValue(int _instance) {
        super(_instance, StringTable.heartRateAverageTitle, StringTable.heartRateAverageSubtitle, "statistic_heartrate_avg.svg", 4);

        instance = _instance;
    }

    @Override
    public void update(GPSSnapshot gpsSnapshot, int id) {
        int hrAvgSum = 0;
        int hrAvgCount = 0;
        if (value == -3000000) {
            ActivityData data = AppContext.getInstance().getActivityData();
            Session current = data.getReferenceSession();
            if (current != null) {
                for (Split split : current.getSplits()) {
                    if (split.getHeartRate() > 0) {
                        hrAvgSum += split.getHeartRate();
                        hrAvgCount++;
                    }
                }
                // Splits at 0 or below are skipped, e.g. 130, 0 and 150 average to 140 with
                // integer division. If none are counted, value stays at -3000000 and the next call
                // tries again.
                if (hrAvgCount > 0) {
                    value = hrAvgSum / hrAvgCount;
                }
            }
        }
        notifyChanged();
    }

    @Override
    public int getId() {
        return 15;
    }
}
