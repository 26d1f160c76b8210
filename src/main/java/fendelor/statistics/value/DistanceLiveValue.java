/*
 * Shows the total distance of the reference session, truncated to int, and reports itself as live.
 * Without a reference session, the value is marked invalid and set to -3000000. Listeners are
 * notified on each call either way.
 */
package fendelor.statistics.value;

import shared.onyx.gps.GPSSnapshot;
import shared.onyx.lang.StringTable;
import shared.onyx.track.Session;

import fendelor.apps.common.ActivityData;
import fendelor.apps.common.AppContext;
import fendelor.statistics.StatisticValue;

public class DistanceLiveValue extends StatisticValue {
    public static int instance = -3000000;

    private static String title = StringTable.distanceTitle;
    private static String subtitle = StringTable.distanceSubtitle;

    public DistanceLiveValue(int _instance) {
        super(_instance, title, subtitle, 1000, "statistic_distance.svg", 4);

        instance = _instance;
    }

    @Override
    public void update(GPSSnapshot gpsSnapshot, int id) {
        ActivityData data = AppContext.getInstance().getActivityData();
        // The reference session is read again on every call, so a change of reference shows at the
        // next update.
        Session current = data.getReferenceSession();
        if (current == null) {
            valid = false;
            value = -3000000;
        } else {
            valid = true;
            value = (int) current.stats.getDistance();
        }
        notifyChanged();
    }

    @Override
    public int getId() {
        return 25;
    }

    @Override
    public boolean isLive() {
        return true;
    }
}
