/*
 * Exercises the movement filters directly with hand-picked values: the altitude window of
 * MovementDetector, including its restart after four misses and its check of climb against
 * distance; the fixed limit of ThresholdDetector with its int and float modes; the median test of
 * TrendDetector; and the remaining-time estimate of RateTracker. Every expectation assumes the
 * state that ServiceLocator.start() leaves when no replay is set.
 */
package fendelor.movement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import fendelor.statistics.ServiceLocator;

public class MovementFiltersTest {
    @Before
    public void start() {
        System.clearProperty("gps.replay");
        ServiceLocator.start(); // no speed yet: movement type 1, on foot
    }

    @Test
    public void publicCalls() {
        MovementDetector altitude = new MovementDetector();
        assertTrue(altitude.acceptInt(100)); // warm-up
        // 105 lies inside the window around 100 and is rejected; 140 lies outside and is accepted.
        assertFalse(altitude.acceptInt(105));
        assertTrue(altitude.acceptInt(140));

        // With limit 100 and second argument 2, 99.5 passes and 100 itself fails, so the limit is
        // exclusive.
        ThresholdDetector limit = new ThresholdDetector(100f, 2);
        assertTrue(limit.acceptFloat(99.5f));
        assertFalse(limit.acceptFloat(100f));

        TrendDetector trend = new TrendDetector();
        for (int i = 0; i < 10; i++)
            assertFalse(trend.acceptFloat(100));
        assertTrue(trend.acceptFloat(150));

        RateTracker rate = new RateTracker();
        rate.update(1000, 1000);
        // From 1000 to 900 over 10000 ms the rate is 10 a second, and the estimate is the
        // remaining value divided by the rate: 900 / 10 = 90.
        rate.update(900, 11000);
        assertEquals(90.0, rate.getTimeEstimate(), 1e-9); // 10 a second, 900 left
        rate.update(880, 12000); // moved less than 50: the rate stays
        // With the rate kept at 10, 880 left gives 880 / 10 = 88.
        assertEquals(88.0, rate.getTimeEstimate(), 1e-9);
        rate.update(1000, 13000); // rising: no rate
        assertEquals(0.0, rate.getTimeEstimate(), 1e-9);
    }

    @Test
    public void movementWindowAndResetAfterFourMisses() {
        MovementDetector window = new MovementDetector();
        window.acceptInt(100);
        assertFalse(window.acceptInt(111)); // mean 100, window 12: bounds exclusive
        MovementDetector edge = new MovementDetector();
        edge.acceptInt(100);
        // 112 is mean plus window, the first value accepted.
        assertTrue(edge.acceptInt(112));

        MovementDetector misses = new MovementDetector();
        misses.acceptInt(100);
        // 200, 250 and 300 are three misses, each accepted, without restarting the window.
        for (int altitude : new int[] { 200, 250, 300 })
            assertTrue(misses.acceptInt(altitude));
        assertTrue(misses.acceptInt(350)); // fourth miss: the window restarts at 350
        // 355 lies inside the new window centred on 350.
        assertFalse(misses.acceptInt(355));

        MovementDetector jump = new MovementDetector(); // climbs more than it moves: held back
        assertTrue(jump.acceptSample(new shared.onyx.geo.GeoPoint(47, 11, 100)));
        assertTrue(jump.acceptSample(new shared.onyx.geo.GeoPoint(47.0001, 11, 130)));
        // Dropping back to 102 after a 30 m climb over about 11 m of latitude is rejected.
        assertFalse(jump.acceptSample(new shared.onyx.geo.GeoPoint(47.0002, 11, 102)));
    }

    @Test
    public void trendHitsAndThresholdModes() {
        TrendDetector trend = new TrendDetector();
        for (int i = 0; i < 10; i++)
            trend.acceptFloat(100);
        assertFalse(trend.acceptFloat(109)); // within tolerance 10 of the median
        assertFalse(trend.acceptFloat(100)); // spread 9 >= 3, at the median
        for (int i = 0; i < 4; i++)
            assertTrue(trend.acceptFloat(150)); // the fourth hit restarts the window
        assertFalse(trend.acceptFloat(150)); // filling again

        // With second argument 1, ints are compared with the limit and a float of 1000 passes;
        // with 2, floats are compared and an int of 1000 passes.
        ThresholdDetector ints = new ThresholdDetector(100f, 1);
        assertTrue(ints.acceptInt(99));
        assertFalse(ints.acceptInt(100));
        assertTrue(ints.acceptFloat(1000f));
        ThresholdDetector floats = new ThresholdDetector(100f, 2);
        assertTrue(floats.acceptInt(1000));
        // The no-argument detector accepts any int or float but rejects a null sample.
        ThresholdDetector none = new ThresholdDetector();
        assertTrue(none.acceptInt(1000));
        assertTrue(none.acceptFloat(1000f));
        assertFalse(none.acceptSample(null));
    }
}
