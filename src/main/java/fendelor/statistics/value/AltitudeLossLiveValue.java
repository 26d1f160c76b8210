/*
 * Shows the descent of the activity's reference session as an altitude-loss figure, copied once
 * while value still equals -3000000. The constructor stores its instance number in the static
 * field. It looks up the AltitudeValue statistic only when its own number is not below
 * AltitudeValue.instance, and logs an error otherwise.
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

public class AltitudeLossLiveValue extends StatisticValue {
    public static int instance = -3000000;

    private static String title = StringTable.altitudeLossTitle;
    private static String subtitle = StringTable.altitudeLossSubtitle;

    private StatisticValue altitudeValue = null;

    private int loss = 0;

    public AltitudeLossLiveValue(int _instance) {
        super(_instance, title, subtitle, "statistic_hoehe_loss.svg", 4);

        instance = _instance;
        if (instance < AltitudeValue.instance) {
            Logger.error("EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : " + title);
        } else {
            altitudeValue = ServiceLocator.getInstance().get(AltitudeValue.instance);
        }
    }

    @Override
    public void update(GPSSnapshot gpsSnapshot, int id) {
        ActivityData data = AppContext.getInstance().getActivityData();

        // The call that fills value truncates the descent to int and returns early without
        // notifyChanged. Once value is set, each later call only notifies.
        if (value == -3000000) {
            Session current = data.getReferenceSession();
            if (current != null) {
                value = (int) current.stats.descent;
                return;
            }
        }
        notifyChanged();
    }

    @Override
    public void reset() {
        super.reset();
        loss = 0;
    }

    @Override
    public int getId() {
        return 21;
    }
}
