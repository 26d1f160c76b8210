/*
 * Shows the highest split heart rate of the reference session. It is computed once, while value
 * still equals -3000000, and kept afterwards. Listeners are notified on each call.
 */
package fendelor.statistics.value;

import shared.onyx.gps.GPSSnapshot;
import shared.onyx.lang.StringTable;
import shared.onyx.track.Session;
import shared.onyx.track.Split;

import fendelor.apps.common.ActivityData;
import fendelor.apps.common.AppContext;

public class HeartRateMaxLiveValue extends HeartRateBaseValue {
    public static int instance = -3000000;

    public HeartRateMaxLiveValue(int _instance) {
        super(_instance, StringTable.heartRateMaxTitle, StringTable.heartRateMaxSubtitle, "statistic_heartrate_max.svg", 4);

        instance = _instance;
    }

    @Override
    public void update(GPSSnapshot gpsSnapshot, int id) {
        int maxHr = 0;
        if (value == -3000000) {
            ActivityData data = AppContext.getInstance().getActivityData();
            Session current = data.getReferenceSession();
            if (current != null) {
                // The maximum starts at 0, so splits of 140, 165 and 150 give 165. A session
                // without splits sets value to 0, which stops further recomputation.
                for (Split lap : current.getSplits()) {
                    maxHr = Math.max(lap.getHeartRate(), maxHr);
                }
                value = maxHr;
            }
        }
        notifyChanged();
    }

    @Override
    public int getId() {
        return 15;
    }
}
