/*
 * Shows the lap time of the reference session's lap found by stats.findLap, computed by
 * computeLapTime with the shared ValueRegistry. It runs once, while value still equals -3000000
 * and a reference session exists. After that, update does nothing, not even notify.
 */
package fendelor.statistics.value;

import shared.onyx.gps.GPSSnapshot;
import shared.onyx.track.Session;

import fendelor.apps.common.ActivityData;
import fendelor.apps.common.AppContext;
import fendelor.statistics.registry.ValueRegistry;

public class LapSplitLiveValue extends LapBaseValue {
    public static int instance = -3000000;

    public LapSplitLiveValue(int _instance) {
        super(_instance, 4);
        instance = _instance;
    }

    @Override
    public void update(GPSSnapshot gpsSnapshot, int id) {
        ValueRegistry valueRegistry = ValueRegistry.getInstance();

        ActivityData data = AppContext.getInstance().getActivityData();
        int lapMillis;
        if (value == -3000000) {
            Session current = data.getReferenceSession();
            if (current != null) {
                // The lookup fills a table of its own, so the current session's laps in the
                // shared table stay.
                lapMillis = computeLapTime(current.stats.findLap(new ValueRegistry.LapTable()), valueRegistry);
                // A negative result from computeLapTime is shown as 0, and notification happens
                // only on this one filling call.
                if (lapMillis <0) {
                    this.value = 0;
                } else {
                    this.value = lapMillis;
                }
                notifyChanged();
            }
        }

    }

    @Override
    public int getId() {
        return 15;
    }
}
