/*
 * Returns true only for altitudes below a limit: mode 1 tests int readings and mode 2 tests float
 * readings. Any other mode, including the one the no-argument constructor leaves, returns true for
 * both, and geo samples always give false.
 */
package fendelor.movement;

import shared.onyx.geo.GeoPoint;

import fendelor.statistics.AltitudeSource;
import fendelor.statistics.AltitudeStatistic;
import fendelor.tracking.DetectorBase;
import fendelor.statistics.ServiceLocator;

public class ThresholdDetector extends DetectorBase implements AltitudeSource
{
	private int mode = -333333333;
	private int intLimit = -333333333;
	private float floatLimit = -3.3333334E08F;
	
	private AltitudeStatistic context = null;
	
	public ThresholdDetector()
	{
		context = ServiceLocator.getInstance();
	}
	
	public ThresholdDetector(float floatLimit, int mode)
	{
		this.floatLimit = floatLimit;
		// The cast truncates, so a limit of 12.7 gives false for a reading of 12.
		this.intLimit = (int) floatLimit;
		this.mode = mode;
	}
	
	@Override
	public boolean acceptInt(int altitude)
	{
		if (mode == 1)
		{
			return altitude < intLimit;
		}
		
		return true;
	}
	
	@Override
	public boolean acceptFloat(float altitude)
	{
		if (mode == 2)
		{
			return altitude < floatLimit;
		}
		
		return true;
	}
	
	@Override
	public boolean acceptSample(GeoPoint g)
	{
		return false;
	}
}
