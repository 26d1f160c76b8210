/*
 * Keeps a running mean of the positive heart-rate readings seen since the last reset, e.g. 120
 * then 140 gives 130.
 */
package fendelor.statistics.value;

import shared.onyx.gps.GPSSnapshot;
import shared.onyx.lang.StringTable;

public class HeartRateAverageValue extends HeartRateBaseValue {
	public static int instance = -3000000;

	private long sum, count;

	public HeartRateAverageValue(int _instance) {
		super(_instance, StringTable.heartRateAverageTitle, StringTable.heartRateAverageSubtitle,
				"statistic_heartrate_avg.svg", 3);

		instance = _instance;
	}

	@Override
	public void update(GPSSnapshot gpsSnapshot, int id) {
		int v = currentHeartRate();
		// Readings of 0 or -1 add nothing to sum or count and send no notification.
		if (v > 0) {
			sum += v;
			count++;
			if (count > 0) {
				value = (int) (sum / count);
			}
			notifyChanged();
		}
	}

	@Override
	public void reset() {
		super.reset();
		sum = count = 0;
	}

	@Override
	public int getId() {
		return 15;
	}
}
