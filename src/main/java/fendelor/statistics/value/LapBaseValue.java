package fendelor.statistics.value;

import shared.onyx.track.Split;

import fendelor.statistics.StatisticValue;
import fendelor.statistics.registry.ValueRegistry;

/**
 * Base of the lap values: a lap's time in milliseconds, shown in seconds (scale 1000).
 */
public abstract class LapBaseValue extends StatisticValue {
    protected LapBaseValue(int _instance, int measurement) {
        super(_instance, "Runde", "Zeit", 1000, "statistic_lap.svg", measurement);
    }

    /** Milliseconds from the lap's start to its end, -1 without a lap. */
    protected int computeLapTime(Split lap, ValueRegistry registry) {
        return lap == null ? -1 : (int) (lap.end - lap.start);
    }
}
