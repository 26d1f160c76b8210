package fendelor.statistics.value;

import shared.onyx.gps.GPSSnapshot;
import shared.onyx.gps.Sample;

import fendelor.statistics.StatisticValue;

/**
 * Speed in tenths of km/h (scale 10), from the distance and time between the last two fixes.
 */
public class SpeedValue extends StatisticValue {
    public static int instance = -3000000;

    private Sample previous;

    public SpeedValue(int _instance) {
        super(_instance, "Geschwindigkeit", "aktuell", 10, "statistic_speed.svg", 3);
        instance = _instance;
    }

    @Override
    public void update(GPSSnapshot gpsSnapshot, int id) {
        Sample sample = gpsSnapshot.getSample();
        if (previous != null && sample.time > previous.time) {
            // metres per millisecond times 3600 is km/h
            value = (int) (previous.distanceTo(sample) * 36000 / (sample.time - previous.time));
            valid = true;
        }
        previous = sample;
        notifyChanged();
    }

    @Override
    public int getId() {
        return 16;
    }
}
