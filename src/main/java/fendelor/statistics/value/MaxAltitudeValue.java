/*
 * Keeps the highest altitude read from the statistic registered under AltitudeValue.instance,
 * accepting readings only while that statistic is valid. The lookup number is captured at
 * construction, and reset clears the running extreme so tracking restarts.
 */
package fendelor.statistics.value;

import shared.onyx.gps.GPSSnapshot;
import shared.onyx.lang.StringTable;
import shared.onyx.util.Logger;

import fendelor.statistics.AltitudeStatistic;
import fendelor.statistics.ServiceLocator;
import fendelor.statistics.StatisticValue;

public class MaxAltitudeValue extends StatisticValue {
    public static int instance = -3000000;

    private static String title = StringTable.maxAltitudeTitle;
    private static String subtitle = StringTable.maxAltitudeSubtitle;
    private AltitudeStatistic altitudeStatistic = null;

    private int altitudeId = -3000000;
    private int extreme = -3000000;
    private int candidate = -3000000;

    public MaxAltitudeValue(int _instance) {
        super(_instance, title, subtitle, "statistic_hoehe_max.svg", 3);

        instance = _instance;
        altitudeId = AltitudeValue.instance;
        altitudeStatistic = ServiceLocator.getInstance();
        if (instance < altitudeId) {
            Logger.critical("EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : " + title);
        }
    }

    @Override
    public void update(GPSSnapshot gpsSnapshot, int id) {
        candidate = altitudeStatistic.get(altitudeId).getValue();
        if (altitudeStatistic.get(altitudeId).isValid()) {
            // A candidate replaces extreme when it is at least as high, or none is held yet, and
            // only if it is not negative. Extreme 800 with candidate 812 becomes 812; with
            // candidate 790 it stays 800.
            if (extreme <= candidate || extreme == -3000000) {
                if (candidate >= 0) {
                    extreme = candidate;
                }
            }
        }

        // Until a candidate is accepted, 0 is shown.
        if (extreme != -3000000) {
            value = extreme;
        } else {
            value = 0;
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
        return 17;
    }
}
