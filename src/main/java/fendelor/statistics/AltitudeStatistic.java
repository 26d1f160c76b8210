package fendelor.statistics;

/** The statistic values by position (fendelor.tracking's AltitudeStatistic is this one). */
public interface AltitudeStatistic {
    /** The value at the position, null past the end. */
    StatisticValue get(int position);
}
