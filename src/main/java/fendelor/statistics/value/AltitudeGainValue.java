/*
 * Tracks the altitude gain of the current session, gated by the validity of the statistic
 * registered under AltitudeValue.instance. The constructor tries the lookup once, and update
 * retries it while the reference is still null. While that statistic is valid, value follows the
 * session's getAltitudeGain(), truncated to int.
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

public class AltitudeGainValue extends StatisticValue {
    public static int instance = -3000000;

    private static String title = StringTable.altitudeGainTitle;
    private static String subtitle = StringTable.altitudeGainSubtitle;

    private StatisticValue altitudeValue = null;
    private int gain = 0;

    public AltitudeGainValue(int _instance) {
        super(_instance, title, subtitle, "statistic_hoehe_gain.svg", 3);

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
        // Retried here so that a reference missing at construction can still be found later. If
        // ServiceLocator still returns null, the method logs and returns without notifying.
        if (altitudeValue == null) {
            altitudeValue = ServiceLocator.getInstance().get(AltitudeValue.instance);
            if (altitudeValue == null) {
                Logger.error("ERROR: " + this.getClass().getName() + ", no instance of StatisticValueAltitude!");
                return;
            }
        }

        if (altitudeValue.isValid()) {
            Session current = data.getCurrentSession();
            // Without a current session, gain keeps its last figure (0 after reset), so value
            // repeats the previous reading, and a gain of -3000000 is shown as 0. When the
            // altitude statistic is invalid, value is left alone but listeners are still notified.
            if (current != null) {
                gain = (int) current.stats.getAltitudeGain();
            }
            if (gain != -3000000) {
                value = gain;
            } else {
                value = 0;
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
