/*
 * Keeps altitude readings near a running mean from a 10-value window, using a tolerance band set
 * by the movement type. acceptSample drops points that climb or fall one meter or more per meter
 * traveled and passes the others to acceptInt. acceptInt returns false inside the band and true
 * outside. Four misses in a row, from either path, clear the window.
 */
package fendelor.movement;

import shared.onyx.geo.GeoPoint;
import shared.onyx.util.Logger;

import fendelor.statistics.AltitudeSource;
import fendelor.tracking.DetectorBase;
import fendelor.statistics.ServiceLocator;

public class MovementDetector extends DetectorBase implements AltitudeSource
{
	private GeoPoint lastSample;
	
	/**
	 * While this holds its initial value, or the window mean is 0, readings only fill the window.
	 */
	private int lastValue = -333333333;
	private int pendingValue = -333333333;
	
	private int jitterCount = 0;
	
	private int movementWindow = -333333333;
	private int currentType = -333333333;
	private int firstType = -333333333, secondType = -333333333, thirdType = -333333333;
	
	private long lastTimeMillis = -333333333L;
	private long startTimeMillis = -333333333L;
	
	private fendelor.tracking.model.MovementType movementType = null;
	private fendelor.tracking.model.SampleWindow window = null;
	
	public MovementDetector()
	{
        window = new fendelor.tracking.model.SampleWindow(10);
        firstType = 1;
        secondType = 2;
        thirdType = 3;
	}
	
	@Override
	public boolean acceptSample(GeoPoint g)
	{
		int value = (int)g.getAltitude();
		
		if (lastSample == null)
		{
			lastSample = g;
		}
		// The first sample is compared with itself, so its distance is 0 and it always passes. A
		// 15 m altitude change over 10 m gives 1.5 and counts as jitter.
		double distance = g.distanceTo(lastSample);
		// difference between the previous altitude and current
		double altitudeChange = Math.abs(value - lastSample.getAltitude());
		double altitudePerMeter = (distance > 0) ? (altitudeChange / distance) : 0.0;
		// accept only samples that change altitude less than the distance traveled
		if (altitudePerMeter < 1.0)
		{
			lastSample = g;
			return acceptInt(value);
		}
		else
		{
			jitterCount++;
			return true;
		}
	}

	@Override
	public boolean acceptInt(int altitude)
	{
		lastTimeMillis = System.currentTimeMillis();
		int meanValue = window.getMean();
		
		// warmup before tracking altitude changes
		if (lastValue == -333333333 || meanValue == 0)
		{
			lastValue = altitude;
			startTimeMillis = lastTimeMillis;
			
			if (altitude != -1)
			{
				window.addInt(altitude);
			}
			return true;
		}
		
		lastValue = meanValue;

		if (movementType == null)
		{
			// The lookup is retried on each call until it finds an instance, and until then every
			// reading reports true.
			movementType = ((ServiceLocator) ServiceLocator.getInstance()).getMovementType();
			if (movementType == null)
			{
				Logger.log("ERROR: " + getClass().getName() + " no instance of MovementType!");
				return true;
			}
		}
		
		currentType = movementType.getType();
		// determine the accepted distance from the mean for the type of activity
		if (currentType == firstType)
		{
			movementWindow = 12;
		}
		else if (currentType == secondType)
		{
			movementWindow = 14;
		}
		else if (currentType == thirdType)
		{
			movementWindow = 20;
		}
		else // default accepted distance from the mean
		{
			movementWindow = 12;
		}
		
		// The bounds are strict: with a mean of 100 and type 1, readings 89 to 111 stay in the
		// band.
		if (lastValue - movementWindow < altitude && altitude < lastValue + movementWindow)
		{
			window.addInt(altitude);
			jitterCount = 0;
			return false;
		}
		
		jitterCount++;
		if (jitterCount == 4)
		{
			// The reading is added after the clear, so the new window starts from it.
			window.clear();
			jitterCount = 0;
		}
		
		window.addInt(altitude);
		return true;
	}
	
	@Override
	public boolean acceptFloat(float f)
	{		
		return true;
	}
}
