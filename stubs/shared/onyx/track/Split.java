// Stand-in for the device's split of a session: one kilometre of it, with its times (ms) and heart rate.
package shared.onyx.track;

import shared.onyx.gps.Sample;

public class Split {
    private final int key;
    public final long start;
    public long end;
    private int heartRateSum, heartRateCount;

    Split(int key, long start) {
        this.key = key;
        this.start = end = start;
    }

    void add(Sample sample) {
        end = sample.time;
        if (sample.heartRate > 0) {
            heartRateSum += sample.heartRate;
            heartRateCount++;
        }
    }

    /** The split's number: 0 for the first kilometre. */
    public int getKey() {
        return key;
    }

    /** Mean of the positive heart rates read in the split, 0 without one. */
    public int getHeartRate() {
        return heartRateCount == 0 ? 0 : heartRateSum / heartRateCount;
    }
}
