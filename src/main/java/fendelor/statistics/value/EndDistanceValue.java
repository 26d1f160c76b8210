/*
 * Shows the distance remaining along the reference session: its total distance minus the distance
 * at the current sample's position. The snapshot overload unwraps the sample and ignores a null
 * snapshot.
 */
package fendelor.statistics.value;

import shared.onyx.gps.GPSSnapshot;
import shared.onyx.gps.Sample;
import shared.onyx.lang.StringTable;
import shared.onyx.track.Session;

import fendelor.apps.common.ActivityData;
import fendelor.apps.common.AppContext;
import fendelor.statistics.StatisticValue;

public class EndDistanceValue extends StatisticValue {
    public static int instance = -3000000;

    private static String title = StringTable.endDistanceTitle;
    private static String subtitle = StringTable.endDistanceSubtitle;

    private Session endSession = null;

    public EndDistanceValue(int _instance) {
        super(_instance, title, subtitle, 1000, "statistic_distance_end.svg", 4);

        instance = _instance;
    }

    @Override
    public void update(GPSSnapshot gpsSnapshot, int id) {
        if (gpsSnapshot != null) {
            Sample sample = gpsSnapshot.getSample();
            update(sample, id);
        }
    }

    @Override
    public void update(Sample sample, int id) {
        ActivityData data = AppContext.getInstance().getActivityData();
        endSession = data.getReferenceSession();
        if (endSession != null) {
            // Example: a total of 12000 and a distance at the sample of 4500 give 7500. While
            // value equals -3000000, the result is replaced by 0, so the live figure first shows
            // on the next call.
            int live = ((int) endSession.stats.getDistance() - endSession.stats.getDistanceAt(sample));

            if (value != -3000000) {
                value = live;
            } else {
                value = 0;
            }
            valid = true;
        } else {
            // With no reference session, the value becomes invalid and 0, and the method returns
            // without notifying listeners.
            valid = false;
            value = 0;
            return;
        }
        notifyChanged();
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public int getId() {
        return 20;
    }
}
