/*
 * Shows the altitude of the reference session's highest point, truncated to int and copied once
 * while value still equals -3000000. The constructor records AltitudeValue.instance and obtains
 * ServiceLocator as an AltitudeStatistic. It logs a critical message when its own instance number
 * is lower.
 */
package fendelor.statistics.value;

import shared.onyx.gps.GPSSnapshot;
import shared.onyx.lang.StringTable;
import shared.onyx.util.Logger;
import shared.onyx.track.Session;

import fendelor.apps.common.AppContext;
import fendelor.statistics.AltitudeStatistic;
import fendelor.statistics.ServiceLocator;
import fendelor.statistics.StatisticValue;

public class MaxAltitudeLiveValue extends StatisticValue {
    public static int instance = -3000000;

    private static String title = StringTable.maxAltitudeTitle;
    private static String subtitle = StringTable.maxAltitudeSubtitle;
    private AltitudeStatistic altitudeStatistic = null;

    private int altitudeId = -3000000;
    private int extreme = -3000000;
    private int candidate = -3000000;

    public MaxAltitudeLiveValue(int _instance) {
        super(_instance, title, subtitle, "statistic_hoehe_max.svg", 4);

        instance = _instance;
        // altitudeId is fixed at construction, so a later change of AltitudeValue.instance is not
        // seen by this object.
        altitudeId = AltitudeValue.instance;
        altitudeStatistic = ServiceLocator.getInstance();
        if (instance < altitudeId) {
            Logger.critical("EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : " + title);
        }
    }

    @Override
    public void update(GPSSnapshot gpsSnapshot, int id) {
        if (value == -3000000) {
            Session current = AppContext.getInstance().getActivityData().getReferenceSession();
            // Both the session and its highestPoint must exist. The filling call returns without
            // notifying, and each later call only notifies.
            if (current != null && current.highestPoint != null) {
                value = (int) current.highestPoint.getAltitude();
                return;
            }
        }

        notifyChanged();
    }

    @Override
    public void reset() {
        super.reset();
        extreme = -3000000;
        candidate = -3000000;
    }

    @Override
    public int getId() {
        return 18;
    }
}
