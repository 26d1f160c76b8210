/*
 * Tracks altitude loss of the current session, falling back to the last session when none is
 * current. The constructor looks up the statistic registered under AltitudeValue.instance. update
 * reads the loss only while that statistic reports itself valid, so the shown loss moves only
 * while it is valid.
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

public class AltitudeLossValue extends StatisticValue {
    public static int instance = -3000000;

    private static String title = StringTable.altitudeLossTitle;
    private static String subtitle = StringTable.altitudeLossSubtitle;

    private StatisticValue altitudeValue = null;

    private int loss = 0;

    public AltitudeLossValue(int _instance) {
        super(_instance, title, subtitle, "statistic_hoehe_loss.svg", 3);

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

        if (altitudeValue.isValid()) {
            Session current = data.getCurrentSession();
            if (current == null)
                current = data.getLastSession();
            // With neither session, loss keeps its previous figure (0 after reset), and a loss
            // equal to -3000000 is shown as 0 instead. Listeners are notified on every call, valid
            // or not.
            if (current != null) {
                loss = (int) current.stats.getAltitudeLoss();
            }
            if (loss != -3000000) {
                value = loss;
            } else {
                value = 0;
            }
        }
        notifyChanged();
    }

    @Override
    public void reset() {
        super.reset();
        loss = 0;
    }

    @Override
    public int getId() {
        return 21;
    }
}
