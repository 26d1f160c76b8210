/*
 * Checks EstimatorFactory: it returns null for missing settings and for mode 4, and modes 0 to 3
 * give the expected total energy for a 70 kg rider on a steady climb. Further tests cover the
 * grade bands of mode 1 and its drivetrain factor.
 */
package fendelor.power;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import shared.onyx.energy.EnergyEstimator;
import shared.onyx.geo.GeoPoint;

public class EstimatorsTest {
    private static EstimatorSettings settings(int mode) {
        EstimatorSettings settings = new EstimatorSettings();
        settings.mode = mode;
        settings.massKg = 70;
        return settings;
    }

    /** Feeds 20 samples 10 s and 20 m apart on a grade of percent; checks -1 through the 10th. */
    private static int run(EnergyEstimator estimator, int percent) {
        for (int i = 1; i <= 20; i++) {
            // 0.00018 degree of latitude is about 20 m per sample, and altitude rises percent / 5
            // m per sample, which is percent % of 20 m: at 5 % that is 1 m.
            estimator.addSample(1000000L + 10000L * i, new GeoPoint(47 + 0.00018 * i, 11, percent * i / 5.0));
            if (i <= 10)
                assertEquals(-1, estimator.getTotalEnergy());
        }
        return estimator.getTotalEnergy();
    }

    @Test
    public void factoryModesAndEnergyAfterWarmUp() {
        assertNull(EstimatorFactory.create(null));
        assertNull(EstimatorFactory.create(settings(4)));
        // 2 m/s at 5 %: 3.5 * 7.54 * 70 / 200 kcal a minute, 10 times 1/6 minute, less 1
        assertEquals(14, run(EstimatorFactory.create(settings(0)), 5));
        // (0.84 + 70 * (0.95 + 5 * 0.05)) * 20 / 1000 a sample
        assertEquals(15, run(EstimatorFactory.create(settings(1)), 5));
        // (686.7 / 10 + 2 * 70 * 0.0092 * 9.81 + 0.298 * 8) W for 10 s, / 4186.8 / 0.23 a sample
        assertEquals(7, run(EstimatorFactory.create(settings(2)), 5));
        // Mode 3 gives the same 7 as mode 2 for this input.
        assertEquals(7, run(EstimatorFactory.create(settings(3)), 5));
    }

    @Test
    public void typeScaledGradeBands() {
        assertEquals(7, run(EstimatorFactory.create(settings(1)), -12)); // (0.84 + 70 * 0.59) * 0.02 a sample
        // At 20 % the total stays -1, as it does during warm-up.
        assertEquals(-1, run(EstimatorFactory.create(settings(1)), 20)); // above 15 %: no energy
        EstimatorSettings chain = settings(1);
        // Moves mode 1's result from 15 to 17.
        chain.drivetrainType = 2;
        assertEquals(17, run(EstimatorFactory.create(chain), 5)); // 1.08 times
    }
}
