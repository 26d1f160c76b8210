// Stand-in for the device's activity session: the samples of a recorded or loaded track, with
// their kilometre splits, highest and lowest points and statistics.
package shared.onyx.track;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import shared.onyx.geo.GeoPoint;
import shared.onyx.gps.Sample;

public class Session {
    public final Stats stats = new Stats();
    public Sample highestPoint, lowestPoint;
    private final List<Sample> samples = new ArrayList<Sample>();
    private final List<Double> distances = new ArrayList<Double>();
    private final List<Split> splits = new ArrayList<Split>();

    public void add(Sample sample) {
        if (!samples.isEmpty()) {
            Sample last = samples.get(samples.size() - 1);
            stats.distance += last.distanceTo(sample);
            double climb = sample.getAltitude() - last.getAltitude();
            if (climb > 0)
                stats.ascent += climb;
            else
                stats.descent -= climb;
        }
        if (highestPoint == null || sample.getAltitude() > highestPoint.getAltitude())
            highestPoint = sample;
        if (lowestPoint == null || sample.getAltitude() < lowestPoint.getAltitude())
            lowestPoint = sample;
        samples.add(sample);
        distances.add(stats.distance);
        int key = (int) (stats.distance / 1000);
        if (splits.isEmpty() || splits.get(splits.size() - 1).getKey() != key)
            splits.add(new Split(key, splits.isEmpty() ? sample.time : splits.get(splits.size() - 1).end));
        splits.get(splits.size() - 1).add(sample);
    }

    /** The splits, the last being the one still running. */
    public List<Split> getSplits() {
        return splits;
    }

    public int getSplitCount() {
        return splits.size();
    }

    public Split getSplit(int index) {
        return splits.get(index);
    }

    public class Stats {
        /** Metres climbed and descended, from sample to sample. */
        public double ascent, descent;
        private double distance;

        /** Metres along the samples. */
        public double getDistance() {
            return distance;
        }

        public double getAltitudeGain() {
            return ascent;
        }

        public double getAltitudeLoss() {
            return descent;
        }

        /** Straight-line metres from the first sample to the last. */
        public double getDistanceToStart() {
            return samples.isEmpty() ? 0 : samples.get(0).distanceTo(samples.get(samples.size() - 1));
        }

        /** Metres along the session up to its sample nearest the point. */
        public int getDistanceAt(GeoPoint point) {
            int nearest = 0;
            for (int i = 1; i < samples.size(); i++)
                if (samples.get(i).distanceTo(point) < samples.get(nearest).distanceTo(point))
                    nearest = i;
            return samples.isEmpty() ? 0 : distances.get(nearest).intValue();
        }

        /** Puts every split into the table by key; returns the last, null without one. */
        public Split findLap(Map<Integer, Split> table) {
            for (Split split : splits)
                table.put(split.getKey(), split);
            return splits.isEmpty() ? null : splits.get(splits.size() - 1);
        }
    }
}
