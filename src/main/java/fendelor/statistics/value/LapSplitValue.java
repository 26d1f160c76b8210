/*
 * Shows the current lap time of the session being recorded. Each update copies the session's
 * second-to-last split into the registry's shared lap table, then computes the lap time from the
 * table's current entry. Nothing happens, and no one is notified, while there is no current
 * session.
 */
package fendelor.statistics.value;

import shared.onyx.gps.GPSSnapshot;
import shared.onyx.track.Session;
import shared.onyx.track.Split;

import fendelor.apps.common.ActivityData;
import fendelor.apps.common.AppContext;
import fendelor.statistics.registry.ValueRegistry;

public class LapSplitValue extends LapBaseValue {
    public static int instance = -3000000;
    private Split lastLap;

    public LapSplitValue(int _instance) {
        super(_instance, 3);
        instance = _instance;
    }

    @Override
    public void update(GPSSnapshot gpsSnapshot, int id) {
        ValueRegistry valueRegistry = ValueRegistry.getInstance();

        ActivityData data = AppContext.getInstance().getActivityData();
        Session current = data.getCurrentSession();
        if (current != null) {
            int lapMillis;
            // With three splits, the one at index 1 is stored under its key. lastLap is compared
            // by identity, so the same split object is put only once, and a session with a single
            // split adds nothing.
            if (current.getSplitCount() > 1) {
                Split split = current.getSplit(current.getSplitCount() - 2);
                if (lastLap != split) {
                    valueRegistry.getLapTable().put(split.getKey(), split);
                    lastLap = split;
                }
            }
            lapMillis = computeLapTime(valueRegistry.getLapTable().getCurrent(), valueRegistry);
            if (lapMillis <0) {
                this.value = 0;
            } else {
                this.value = lapMillis;
            }
            notifyChanged();
        }
    }

    @Override
    public int getId() {
        return 14;
    }
}
