package fendelor.movement;

import shared.onyx.geo.GeoPoint;

import fendelor.statistics.AltitudeSource;
import fendelor.tracking.DetectorBase;
import fendelor.statistics.ServiceLocator;

public class TrendDetector extends DetectorBase implements AltitudeSource
{
	/**
	 * -3.3333334E08F marks a value not yet set.
	 */
	private float smoothedValue = -3.3333334E08F;
	private int consecutiveHits = 0;
	private float windowSpread = -3.3333334E08F;
	private float tolerance = -3.3333334E08F;
	private float minSpread = -3.3333334E08F;
	
	private int currentType = -333333333;
	private int firstType = -333333333, secondType = -333333333, thirdType = -333333333;
	
	private fendelor.tracking.model.SampleWindow window = null;
	private fendelor.tracking.model.MovementType movementType = null;
    	
	public TrendDetector()
	{
        window = new fendelor.tracking.model.SampleWindow(10);
        tolerance = 10;
        firstType = 1;
        secondType = 2;
        thirdType = 3;
	}

	@Override
	public boolean acceptFloat(float altitude)
	{
		// collect a window of values before trying to detect changes in altitude
		if (window.isFilling())
		{
			smoothedValue = altitude;
			window.addFloat(altitude);
			return false;
		}
		
		if (movementType == null)
		{
			movementType = ((ServiceLocator) ServiceLocator.getInstance()).getMovementType();
			if (movementType == null)
			{
				return true;
			}
		}
		
		currentType = movementType.getType();
		// An unmatched type keeps the earlier tolerance and minimum spread; before any match the
		// minimum spread is the large negative initial value, so the spread test never holds.
		if (currentType == firstType)
		{
			tolerance = 10;
			minSpread = 3;
		}
		else if (currentType == secondType)
		{
			tolerance = 25;
			minSpread = 8;
		}
		else if (currentType == thirdType)
		{
			tolerance = 35;
			minSpread = 10;
		}

		window.addFloat(altitude);
		windowSpread = window.getSpread();
		smoothedValue = window.getMedian();
				
		// only say that the altitude is changing if the spread of altitude
		// values reaches the minimum spread
		if (windowSpread < minSpread)
		{
			if (consecutiveHits > 0)
			{
				// Misses only step the count down, so 4 hits need not be strictly in a row.
				consecutiveHits--;
			}
			// the altitude is NOT changing enough to do anything with...
			return false;
		}
		
		// a reading within the tolerance of the smoothed value is no change
		if ((smoothedValue - tolerance < altitude) && altitude < (smoothedValue + tolerance))
		{
			if (consecutiveHits > 0)
			{
				consecutiveHits--;
			}
			
			return false;
		}

		// Reaching here means the reading is at least tolerance away from the median, e.g. 110 or
		// more for median 100 and tolerance 10.
		consecutiveHits++;
		if (consecutiveHits == 4)
		{
			// restart the window after 4 hits in a row
			window.clear();
			window.addFloat(altitude);
			consecutiveHits = 0;
		}

		return true;
	}
	
	@Override
	public boolean acceptInt(int i)
	{
		return false;
	}
	
	@Override
	public boolean acceptSample(GeoPoint g)
	{
		return false;
	}
}
