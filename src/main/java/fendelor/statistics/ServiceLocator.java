package fendelor.statistics;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

import device.gps.GpsManager;
import shared.onyx.gps.GPSSnapshot;
import shared.onyx.gps.Sample;

import fendelor.apps.common.AppContext;
import fendelor.statistics.registry.ValueRegistry;
import fendelor.statistics.value.*;
import fendelor.tracking.model.MovementType;

/**
 * The statistic values by position (fendelor.tracking's ServiceLocator is this one). start creates
 * them, each after the values its constructor looks up, and updates them, with their measurement
 * as id, on every fix of the GPS; the fixes are recorded in the activity's current session first.
 */
public class ServiceLocator implements AltitudeStatistic, GpsManager.Listener {
    private static ServiceLocator instance;

    private final List<StatisticValue> values = new ArrayList<StatisticValue>();
    private final MovementType movementType = new MovementType();

    public static AltitudeStatistic getInstance() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public static void start() {
        instance = new ServiceLocator();
        ValueRegistry.getInstance().reset();
        for (IntFunction<StatisticValue> value : new IntFunction[] { AltitudeValue::new, AltitudeLiveValue::new,
                AltitudeGainValue::new, AltitudeGainLiveValue::new, AltitudeLossValue::new, AltitudeLossLiveValue::new,
                MinAltitudeValue::new, MinAltitudeLiveValue::new, MaxAltitudeValue::new, MaxAltitudeLiveValue::new,
                HeartRateValue::new, HeartRateMaxValue::new, HeartRateMaxLiveValue::new, HeartRateAverageValue::new,
                HeartRateAverageLiveValue::new, DistanceValue::new, DistanceLiveValue::new, StartDistanceValue::new,
                EndDistanceValue::new, SpeedValue::new, HeadingValue::new, LapSplitValue::new, LapSplitLiveValue::new })
            instance.values.add(value.apply(instance.values.size()));
        GpsManager.getInstance().start(instance);
    }

    public StatisticValue get(int position) {
        return position >= 0 && position < values.size() ? values.get(position) : null;
    }

    public MovementType getMovementType() {
        return movementType;
    }

    public void fix(GPSSnapshot snapshot) {
        AppContext.getInstance().getActivityData().record(snapshot.getSample());
        for (StatisticValue value : values)
            value.update(snapshot, value.measurement);
    }

    /**
     * A new reference session: the live values (measurement 4) read it now, with the last fix (null
     * before one). Those that read it once keep it until reset, so each is reset first; the
     * distances from the start and to the end, which read it at every fix, keep their last sample.
     */
    public static void referenceChanged() {
        Sample fix = (Sample) GpsManager.getInstance().getPosition();
        if (instance != null)
            for (StatisticValue value : instance.values)
                if (value.measurement == 4) {
                    if (!(value instanceof StartDistanceValue || value instanceof EndDistanceValue))
                        value.reset();
                    value.update(fix == null ? null : new GPSSnapshot(fix), 4);
                }
    }

    public void stopped() {
        AppContext.getInstance().getActivityData().stop();
    }
}
