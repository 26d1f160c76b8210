/*
 * Shows the ascent of the activity's reference session as an altitude-gain figure. The constructor
 * stores its instance number in the static field. If that number is not below
 * AltitudeValue.instance, it looks up the altitude statistic through ServiceLocator; otherwise it
 * logs an error. update copies the session ascent only once, while value still equals -3000000.
 */
package fendelor.statistics.value;

import shared.onyx.gps.GPSSnapshot;
import shared.onyx.lang.StringTable;
import shared.onyx.util.Logger;
import shared.onyx.track.Session;

import fendelor.apps.common.ActivityData;
import fendelor.apps.common.AppContext;
import fendelor.statistics.ServiceLocator;
import fendelor.statistics.StatisticValue;

public class AltitudeGainLiveValue extends StatisticValue {
    public static int instance = -3000000;

    private static String title = StringTable.altitudeGainTitle;
    private static String subtitle = StringTable.altitudeGainSubtitle;

    private StatisticValue altitudeValue = null;
    private int gain = 0;

    public AltitudeGainLiveValue(int _instance) {
        super(_instance, title, subtitle, "statistic_hoehe_gain.svg", 4);

        instance = _instance;
        if (instance < AltitudeValue.instance) {
            Logger.error("EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : " + title);
        } else {
            altitudeValue = ServiceLocator.getInstance().get(AltitudeValue.instance);
        }
    }

    @Override
    public void update(GPSSnapshot gpsSnapshot, int id) {
        ServiceLocator.getInstance();
        ActivityData data = AppContext.getInstance().getActivityData();
        // The first call that finds a reference session stores its ascent, truncated to int, and
        // returns before notifyChanged. Every later call skips this and only notifies.
        if (value == -3000000) {
            Session current = data.getReferenceSession();
            if (current != null) {
                value = (int) current.stats.ascent;
                return;
            }
        }
        notifyChanged();
    }

    @Override
    public void reset() {
        super.reset();
        gain = 0;
    }

    @Override
    public int getId() {
        return 22;
    }
}
