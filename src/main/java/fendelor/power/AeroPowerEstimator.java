package fendelor.power;

import shared.onyx.energy.EnergyEstimator;
import shared.onyx.geo.GeoPoint;
import shared.onyx.terrain.GradientWindow;

public class AeroPowerEstimator extends EstimatorBase implements EnergyEstimator
{
	/**
	 * Starts at -1, so the reported total is one below the summed energy.
	 */
	private double totalEnergy = -1.0;
	private int minSamples = 10;
	private int sampleCount;
	
	private int workDone = 0;

	private GeoPoint prev = null;
	private long prevTime = 0;
	
	private double workRate;
	private long lastUpdateTime;
	private double lastWork;
	
	private GradientWindow alt = new GradientWindow(10);
	
	// selects the first set of drag and rolling coefficients
	private boolean largeCoefficients;
	
	public AeroPowerEstimator(EstimatorSettings settings, boolean largeCoefficients)
	{
		super(settings);
		// True selects the larger rolling and drag coefficients, as built for factory mode 2.
		this.largeCoefficients = largeCoefficients;
	}
	
	@Override
	public int getTotalEnergy()
	{
		return (isWarmedUp()) ? (int)totalEnergy : -1;
	}
	
	public boolean isWarmedUp()  
	{
		// Energy is only added from the 11th sample on; until then getTotalEnergy returns -1.
		return sampleCount > minSamples;
	}
	
	@Override
	public void addSample(long time, GeoPoint point)
	{
		int meters = 0;
		sampleCount++;
		
		if (prev != null)
		{
			// meters traveled since the previous sample
			meters = (int)point.distanceTo(prev);
			workDone += meters;
		}
		
		alt.add(workDone, (int)point.getAltitude());
		
		// update the rate on the first sample and on every 10th sample
		if (lastUpdateTime == 0 || sampleCount % 10 == 0)
		{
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
			// Work is distance times gradient, the height climbed; non-positive work takes the
			// flat 3 kcal per minute branch.
			addEnergy(elapsedMinutes(prevTime, time), meters * alt.getGradient());
		}
		
		prev = point;
		prevTime = time;
	}
	
	private void addEnergy(double elapsedMinutes, double work)
	{
		double kcals;
		// Zero elapsed minutes adds nothing in either branch.
		if (work > 0 && elapsedMinutes != 0)
		{
			// workRate is meters per second from the 10-sample updates and stays 0 until a second
			// update has run.
			double pace = workRate;
			
			// climbing term + rolling term + aerodynamic term, in watts
			if(largeCoefficients)
			{
				kcals = settings.massKg * 9.81 * work / (elapsedMinutes * 60) + pace * (settings.massKg * 0.0092 * 9.81) + 0.29823750000000004 * pace * pace * pace;
			}
			else
			{
				kcals = settings.massKg * 9.81 * work / (elapsedMinutes * 60) + pace * (settings.massKg * 0.006 * 9.81) + 0.1897875 * pace * pace * pace;
			}
			
		    // watts times the elapsed seconds give joules: convert to kcal (4186.8 J per kcal), scale by 0.23
			kcals = Math.abs(kcals * elapsedMinutes * 60 / 4186.8 / 0.23);
		}
		else
		{
			kcals = elapsedMinutes * 3.0;
		}	
				
		totalEnergy += kcals;
	}	
}
