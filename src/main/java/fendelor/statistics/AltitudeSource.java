package fendelor.statistics;

import shared.onyx.gps.Sample;

/** An altitude filter as the values use it (fendelor.tracking's AltitudeSource is this one). */
public interface AltitudeSource {
    /** True when the sample's altitude is held back. */
    boolean isFiltered(Sample sample);

    /** True when the reading is held back. */
    boolean matches(int value);
}
