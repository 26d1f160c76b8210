// Stand-in for the device's GPS snapshot: what one fix reports.
package shared.onyx.gps;

public class GPSSnapshot {
    private final Sample sample;

    public GPSSnapshot(Sample sample) {
        this.sample = sample;
    }

    public Sample getSample() {
        return sample;
    }
}
