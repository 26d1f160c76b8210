/*
 * Keeps the lowest altitude read from the statistic registered under AltitudeValue.instance,
 * considering readings only while that statistic is valid. Reset clears the running extreme, and
 * until a reading is accepted the value shows 0.
 */
package fendelor.statistics.value;

import shared.onyx.gps.GPSSnapshot;
import shared.onyx.lang.StringTable;
import shared.onyx.util.Logger;

import fendelor.statistics.AltitudeStatistic;
import fendelor.statistics.ServiceLocator;
import fendelor.statistics.StatisticValue;

public class MinAltitudeValue extends StatisticValue {
    public static int instance = -3000000;

    private static String title = StringTable.minAltitudeTitle;
    private static String subtitle = StringTable.minAltitudeSubtitle;
    private AltitudeStatistic altitudeStatistic = null;

    private int altitudeId = -3000000;
    private int extreme = -3000000;
    private int candidate = -3000000;

    public MinAltitudeValue(int _instance) {
        super(_instance, title, subtitle, "statistic_hoehe_min.svg", 3);

        instance = _instance;
        altitudeId = AltitudeValue.instance;
        // The lookup number is fixed here, so update reads whichever statistic
        // AltitudeValue.instance named at construction.
        altitudeStatistic = ServiceLocator.getInstance();
        if (instance < altitudeId) {
            Logger.critical("EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : " + title);
        }
    }

    @Override
    public void update(GPSSnapshot gpsSnapshot, int id) {
        if (altitudeStatistic.get(altitudeId).isValid()) {
            candidate = altitudeStatistic.get(altitudeId).getValue();

            // A candidate replaces extreme when it is no higher, or none is held yet, provided it
            // is not negative. Extreme 300 with candidate 295 becomes 295; with candidate 310 it
            // stays 300.
            if (extreme >= candidate || extreme == -3000000) {
                if (candidate >= 0) {
                    extreme = candidate;
                }
            }
        }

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
        candidate = -3000000;
        extreme = -3000000;
    }

    @Override
    public int getId() {
        return 18;
    }
}
