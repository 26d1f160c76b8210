package fendelor.tracking.model;

import fendelor.statistics.ServiceLocator;
import fendelor.statistics.StatisticValue;
import fendelor.statistics.value.SpeedValue;

/**
 * The kind of movement the current speed shows: 1 on foot (below 10 km/h), 2 by bike (below 30
 * km/h), 3 faster.
 */
public class MovementType {
    public int getType() {
        StatisticValue speed = ServiceLocator.getInstance().get(SpeedValue.instance);
        int kmh = speed == null || !speed.isValid() ? 0 : speed.getValue() / 10;
        return kmh < 10 ? 1 : kmh < 30 ? 2 : 3;
    }
}
