/*
 * Turns each sample's altitude into the altitude statistic that the gain, loss, minimum and
 * maximum values look up by its instance number. For id 4 the clamped reading is shown directly.
 * For other ids, a MovementDetector decides per sample whether to drop it. Accepted samples
 * advance previousAltitude and, from the second one on, set altitudeDelta and mark the value
 * valid. Dropped samples mark it invalid and keep the last shown altitude.
 */
package fendelor.statistics.value;

import shared.onyx.gps.GPSSnapshot;
import shared.onyx.gps.Sample;
import shared.onyx.lang.StringTable;

import fendelor.statistics.AltitudeSource;
import fendelor.statistics.StatisticValue;
import fendelor.movement.MovementDetector;

public class AltitudeValue extends StatisticValue {
    public static int instance = -3000000;

    private static String title = StringTable.altitudeTitle;
    private static String subtitle = StringTable.altitudeSubtitle;

    private AltitudeSource altitudeFilter = null;
    private int currentAltitude = -3000000;
    private int previousAltitude = -3000000;
    private int altitudeDelta = -3000000;

    public AltitudeValue(int _instance) {
        super(_instance, title, subtitle, "statistic_hoehe.svg", 3);
        instance = _instance;
        altitudeFilter = new MovementDetector();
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
            if (currentAltitude < 0) {
                currentAltitude = 0;
            }
            value = currentAltitude;
        } else {
            if (currentAltitude < 0) {
                currentAltitude = 0;
            }
            // Example: with previous 500, an accepted sample of 512 gives altitudeDelta 12 and
            // value 512. A filtered sample instead restores currentAltitude to 500 and leaves
            // value and previousAltitude unchanged.
            if (altitudeFilter.isFiltered(sample)) {
                valid = false;
                currentAltitude = previousAltitude;
                altitudeDelta = -3000000;
            } else {
                if (previousAltitude != -3000000) {
                    altitudeDelta = currentAltitude - previousAltitude;
                    valid = true;
                }
                previousAltitude = currentAltitude;
                if (currentAltitude != -3000000) {
                    value = currentAltitude;
                } else {
                    value = 0;
                }
            }
        }
        notifyChanged();
    }

    @Override
    public int getId() {
        return 23;
    }
}
