/*
 * Shows the raw altitude of each incoming sample, with no filtering, but only for update calls
 * whose id is 4. Calls with any other id leave value alone and just notify. The snapshot overload
 * unwraps the sample and does nothing for a null snapshot.
 */
package fendelor.statistics.value;

import shared.onyx.gps.GPSSnapshot;
import shared.onyx.gps.Sample;
import shared.onyx.lang.StringTable;

import fendelor.statistics.AltitudeSource;
import fendelor.statistics.StatisticValue;

public class AltitudeLiveValue extends StatisticValue {
    public static int instance = -3000000;

    private static String title = StringTable.altitudeTitle;
    private static String subtitle = StringTable.altitudeSubtitle;

    private AltitudeSource altitudeSource = null;
    private int currentAltitude = -3000000;

    public AltitudeLiveValue(int _instance) {
        super(_instance, title, subtitle, "statistic_hoehe.svg", 4);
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
        currentAltitude = (int) sample.getAltitude();
        // IN LIVE tracking we do not apply any filters
        if (4 == id) {
            // Negative readings are clamped, e.g. an altitude of -12 is shown as 0.
            if (currentAltitude < 0) {
                currentAltitude = 0;
            }
            value = currentAltitude;
        }
        notifyChanged();
    }

    @Override
    public int getId() {
        return 23;
    }
}
