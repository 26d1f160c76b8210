/*
 * Accumulates calorie estimates from geo samples. Each sample adds its whole meters to a running
 * distance and feeds that distance and the altitude to a 10-point gradient window. The first
 * sample and every 10th one refresh the speed in meters per second. After more than 10 samples,
 * each sample adds energy from the speed, the gradient and the minutes since the previous sample;
 * until then getTotalEnergy reports -1.
 */
package fendelor.power;

import shared.onyx.energy.EnergyEstimator;
import shared.onyx.geo.GeoPoint;
import shared.onyx.terrain.GradientWindow;

class GradePowerEstimator extends EstimatorBase implements EnergyEstimator
{
	private double totalEnergy = -1.0;
	private int minSamples = 10;
	private int sampleCount;
	
	private int workDone = 0;

	private GeoPoint prev = null;
	private long prevTime = 0;
	
	private GradientWindow alt = new GradientWindow(10);
	
	private double workRate;
	private long lastUpdateTime;
	private double lastWork;
	
	public GradePowerEstimator(EstimatorSettings settings)
	{
		super(settings);
	}
	
	@Override
	public int getTotalEnergy()
	{
		return (isWarmedUp()) ? (int)totalEnergy : -1;
	}
	
	public boolean isWarmedUp()  
	{
		return sampleCount > minSamples;
	}
	
	@Override
	public void addSample(long time, GeoPoint point)
	{
		sampleCount++;
		
		if (prev != null)
		{
			// meters traveled since the previous sample
			int meters = (int)point.distanceTo(prev);
			workDone += meters;
		}
		
		alt.add(workDone, (int)point.getAltitude());
		
		// update the rate on the first sample and on every 10th sample
		if (lastUpdateTime == 0 || sampleCount % 10 == 0)
		{
			// The long division drops partial seconds, so 9,500 ms counts as 9 s.
			if (lastUpdateTime > 0)
			{
				// whole seconds elapsed since the last rate update
				double elapsed = (time - lastUpdateTime) / 1000;
				// distance covered since the last rate update
				double delta = workDone - lastWork;
				
				if (elapsed > 0)
				{
					workRate = delta / elapsed;
				}
			}
			
			lastUpdateTime = time;
			lastWork = workDone;
		}
		
		// for tracking energy, do so on every iteration (not just the sample loop)
		if (isWarmedUp())
		{
			addEnergy(alt.getGradient(), elapsedMinutes(prevTime, time));
		}
		
		prev = point;
		prevTime = time;
	}
	
	private void addEnergy(double gradient, double elapsedMinutes)
	{
		double metersPerMin = workRate * 60.0; // 60 sec per minute
		// Samples with zero speed add nothing, and this includes every sample before the first
		// speed refresh.
		if (metersPerMin > 0)
		{
			totalEnergy += computeEnergy(settings.bikeType, elapsedMinutes, settings.massKg, metersPerMin, gradient);
		}
	}
	
	private double computeEnergy(int bikeType, double elapsedMinutes, int massKg, double metersPerMin, double gradient)
	{	
		double kcals;
		// Example: mass 70, 300 m/min and gradient 0.05 give a resistance of 66/3.5, so bike type
		// 0 yields 4620 per minute and 2.31 kcal over 0.1 minute. Bike types other than 0 or 1 add
		// nothing.
		if (bikeType == 0)
		{ 
			kcals = 3.5 * resistanceFactor(metersPerMin, gradient) * massKg;
			kcals = elapsedMinutes * kcals / 200.0;
		}
		else if (bikeType == 1)
		{ 
			kcals = 3.15 * resistanceFactor(metersPerMin, gradient) * massKg;
			kcals = elapsedMinutes * kcals / 200.0;
		}
		else
		{
			kcals = 0.0;
		}
		
		return kcals;
	}
	
	private double resistanceFactor(double metersPerMin, double gradient)
	{	
		double resistance = (0.9 * metersPerMin * gradient + 0.175 * metersPerMin) / 3.5;
		return Math.abs(resistance);
	}	
}
