package fendelor.tracking;

import shared.onyx.geo.GeoPoint;
import shared.onyx.gps.Sample;

/**
 * Base of the altitude filters: each accept method answers true for a reading it holds back.
 */
public abstract class DetectorBase {
    public abstract boolean acceptSample(GeoPoint point);

    public abstract boolean acceptInt(int value);

    public abstract boolean acceptFloat(float value);

    public boolean isFiltered(Sample sample) {
        return acceptSample(sample);
    }

    public boolean matches(int value) {
        return acceptInt(value);
    }
}
