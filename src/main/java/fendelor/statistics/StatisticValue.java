package fendelor.statistics;

import java.math.BigDecimal;

import shared.onyx.gps.GPSSnapshot;
import shared.onyx.gps.Sample;

/**
 * One statistic of the statistics screen: an int value in units of 1/scale, -3000000 while unset.
 * The measurement (3 for the recorded activity, 4 for live tracking) is the id ServiceLocator
 * updates the value with.
 */
public abstract class StatisticValue {
    protected int value = -3000000;
    protected boolean valid;
    final int measurement;
    private final String title;
    private final int scale;

    protected StatisticValue(int instance, String title, String subtitle, String icon, int measurement) {
        this(instance, title, subtitle, 1, icon, measurement);
    }

    protected StatisticValue(int instance, String title, String subtitle, int scale, String icon, int measurement) {
        this.title = title;
        this.scale = scale;
        this.measurement = measurement;
    }

    public abstract void update(GPSSnapshot gpsSnapshot, int id);

    /** Overridden by the values that take the fix's sample. */
    public void update(Sample sample, int id) {
    }

    /** Nothing listens in this app: the statistics screen reads the values when it is shown. */
    protected void notifyChanged() {
    }

    public void reset() {
        value = -3000000;
        valid = false;
    }

    public boolean isValid() {
        return valid;
    }

    public int getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    /** The value in whole units with the scale's decimals (scale 1000: 1234 shows 1.234), "--" while unset. */
    public String getDisplayValue() {
        return value == -3000000 ? "--" : BigDecimal.valueOf(value, String.valueOf(scale).length() - 1).toPlainString();
    }

    public boolean isLive() {
        return false;
    }

    public abstract int getId();
}
