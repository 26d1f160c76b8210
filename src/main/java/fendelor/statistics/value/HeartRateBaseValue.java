/*
 * Common base of the heart-rate values. It passes 1 to the base class and reads the current heart
 * rate from GpsManager. Every construction writes this class's own static instance, so it holds
 * the last heart-rate value built.
 */
package fendelor.statistics.value;

import device.gps.GpsManager;
import shared.onyx.lang.StringTable;
import shared.onyx.sensor.GpsInformation;

import fendelor.statistics.StatisticValue;

public abstract class HeartRateBaseValue extends StatisticValue {
	public static int instance = -3000000;

	private static String heartRateTitle = StringTable.heartRateGroupTitle;
	private static String heartRateSubtitle = StringTable.heartRateGroupSubtitle;

	protected HeartRateBaseValue(final int _instance, final String title,
			final String subtitle, final String iconBinding,
			final int measurement) {
		super(_instance, title, subtitle, 1, iconBinding, measurement);
		instance = _instance;
	}

	protected int currentHeartRate() {
		// Returns -1 when no GpsInformation exists or its reading is negative; 0 passes through.
		int heartRate = -1;
		GpsInformation info = GpsManager.getInstance().getGpsInformation();
		if (info != null) {
			int v = info.getHeartRate();
			if (v >= 0)
				heartRate = v;
		}
		return heartRate;
	}
}
