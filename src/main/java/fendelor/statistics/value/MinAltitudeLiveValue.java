/*
 * Shows the altitude of the reference session's lowest point, truncated to int and copied once
 * while value still equals -3000000. The constructor records AltitudeValue.instance as altitudeId
 * and obtains ServiceLocator as an AltitudeStatistic. It logs a critical message when its own
 * instance number is lower.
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

public class MinAltitudeLiveValue extends StatisticValue {
    public static int instance = -3000000;

    private static String title = StringTable.minAltitudeTitle;
    private static String subtitle = StringTable.minAltitudeSubtitle;
    private AltitudeStatistic altitudeStatistic = null;

    private int altitudeId = -3000000;

    public MinAltitudeLiveValue(int _instance) {
        super(_instance, title, subtitle, "statistic_hoehe_min.svg", 4);

        instance = _instance;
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
            // Both the session and its lowestPoint must exist. The filling call returns without
            // notifying, while each later call, and each call before a session appears, notifies.
            if (current != null && current.lowestPoint != null) {
                value = (int) current.lowestPoint.getAltitude();
                return;
            }
        }
        notifyChanged();
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public int getId() {
        return 19;
    }
}
