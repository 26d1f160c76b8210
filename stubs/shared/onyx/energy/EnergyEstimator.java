// Stand-in for the device's energy estimator interface: fed timed points, reports kcal.
package shared.onyx.energy;

import shared.onyx.geo.GeoPoint;

public interface EnergyEstimator {
    void addSample(long time, GeoPoint point);

    int getTotalEnergy();
}
