/*
 * Holds the highest heart rate read since the last reset, notifying listeners only when it stores
 * a reading.
 */
package fendelor.statistics.value;

import shared.onyx.gps.GPSSnapshot;
import shared.onyx.lang.StringTable;

public class HeartRateMaxValue extends HeartRateBaseValue {
	public static int instance = -3000000;

	public HeartRateMaxValue(int _instance) {
		super(_instance, StringTable.heartRateMaxTitle, StringTable.heartRateMaxSubtitle,
				"statistic_heartrate_max.svg", 3);

		instance = _instance;
	}

	@Override
	public void update(GPSSnapshot gpsSnapshot, int id) {
		int v = currentHeartRate();
		// The first call stores any reading, even -1. After that, e.g. 150 followed by 148 keeps
		// 150.
		if ((v >= 0 && value <= v) || (value == -3000000)) {
			value = v;
			notifyChanged();
		}
	}

	@Override
	public int getId() {
		return 15;
	}
}
