/*
 * Shows the distance covered from the start for each incoming sample. The first sample after
 * construction or reset only becomes the reference point. Each later sample measures the step from
 * the previous used sample. The figure comes, in order of preference, from the reference session's
 * distance at the sample, then the current or last session's distance to start, then a running sum
 * of steps. The constructor only logs an error when its instance number is below
 * AltitudeValue.instance.
 */
package fendelor.statistics.value;

import shared.onyx.gps.GPSSnapshot;
import shared.onyx.gps.Sample;
import shared.onyx.lang.StringTable;
import shared.onyx.util.Logger;
import shared.onyx.track.Session;

import fendelor.apps.common.ActivityData;
import fendelor.apps.common.AppContext;
import fendelor.statistics.AltitudeSource;
import fendelor.statistics.StatisticValue;

public class StartDistanceValue extends StatisticValue {
    public static int instance = -3000000;

    private static String title = StringTable.startDistanceTitle;
    private static String subtitle = StringTable.startDistanceSubtitle;

    private Sample previousSample = null;
    private Sample currentSample = null;
    private int distanceDelta = -3000000;
    private Session startSession = null;

    private AltitudeSource altitudeSource = null;
    private AltitudeSource validSource = null;

    public StartDistanceValue(int _instance) {
        super(_instance, title, subtitle, 1000, "statistic_distance_start.svg", 4);

        instance = _instance;
        if (instance < AltitudeValue.instance) {
            Logger.error("EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : " + title);
        }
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

        currentSample = sample;

        // For the first sample, value becomes 0, listeners are not notified, and valid is left as
        // it was.
        if (previousSample == null) {
            previousSample = currentSample;
            value = 0;
            return;
        }

        // The step is truncated to int, so a step of 0.8 adds 0 to the running sum.
        distanceDelta = (int) previousSample.distanceTo(currentSample);

        // For ids other than 4, the two sources decide first. A match returns early without moving
        // previousSample, so the next delta is measured from the older sample. A source not set
        // matches nothing.
        if (4 != id) {
            if (validSource != null && validSource.matches(distanceDelta)) {
                valid = true;
                return;
            } else if (altitudeSource != null && altitudeSource.matches(distanceDelta)) {
                distanceDelta = -3000000;
                valid = false;
                return;
            }
        }

        ActivityData data = AppContext.getInstance().getActivityData();
        startSession = data.getReferenceSession();
        if (startSession != null) {
            int live = startSession.stats.getDistanceAt(sample);

            // While value equals -3000000, this branch stores 0 instead of the session figure,
            // which then shows from the next call.
            if (value != -3000000) {
                value = live;
            } else {
                value = 0;
            }
        } else {
            Session current = data.getCurrentSession();
            if (current == null)
                current = data.getLastSession();

            if (current != null) {
                value = (int) current.stats.getDistanceToStart();
            } else {
                // Example: value 1200 and a step of 35 give 1235.
                if (value != -3000000) {
                    value += distanceDelta;
                } else {
                    value = 0;
                }
            }
        }
        // Reached only when the sample was used, so previousSample moves forward and the value
        // becomes valid before listeners are told.
        previousSample = currentSample;
        valid = true;

        notifyChanged();
    }

    @Override
    public void reset() {
        super.reset();
        // Clearing previousSample makes the next sample a new starting point; distanceDelta keeps
        // its last figure.
        previousSample = null;
        currentSample = null;
    }

    @Override
    public int getId() {
        return 21;
    }
}
