/*
 * Accumulates calorie estimates from geo samples by distance and grade, without using speed. Each
 * sample adds its whole meters to a running distance and feeds a 10-point gradient window. After
 * more than 10 samples, the meters of that step, the grade scaled by 100 and a drivetrain factor
 * select and feed a formula for the grade's band. getTotalEnergy reports -1 until then.
 */
package fendelor.power;

import shared.onyx.energy.EnergyEstimator;
import shared.onyx.geo.GeoPoint;
import shared.onyx.terrain.GradientWindow;

class TypeScaledPowerEstimator extends EstimatorBase implements EnergyEstimator
{
	private double totalEnergy = -1.0;
	private int minSamples = 10;
	private int sampleCount;
	
	private int workDone = 0;

	private GeoPoint prev = null;
	private long prevTime = 0;
	
	private GradientWindow alt = new GradientWindow(10);
	
	public TypeScaledPowerEstimator(EstimatorSettings settings)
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
		int meters = 0;
		sampleCount++;
		
		if (prev != null)
		{
			// meters traveled since the previous sample
			meters = (int)point.distanceTo(prev);
			workDone += meters;
		}
		
		alt.add(workDone, (int)point.getAltitude());
		
		// for tracking energy, do so on every iteration
		if (isWarmedUp())
		{
			addEnergy(meters, alt.getGradient(), elapsedMinutes(prevTime, time));
		}
		
		prev = point;
		prevTime = time;
	}
	
	private void addEnergy(int distInterval, double gradient, double elapsedMinutes)
	{
		double kcals;
		
		// factor for the drivetrain type
		float factor = drivetrainFactor(settings.drivetrainType);
		
		double levelGrade100 = gradient * 100;
		kcals = energyFromGrade(levelGrade100, settings.massKg, factor, distInterval);		
				
		totalEnergy += kcals;
	}

	/**
	 * Drivetrain types 0, 1 and 2 scale the energy by 1.0, 1.04 and 1.08.
	 */
	private float drivetrainFactor(int type)
	{
		switch(type)
		{
			case 0:
				return 1.0f;
			case 1:
				return 1.04f;
			case 2:
				return 1.08f;
			default:
				return -1.0f;
		}
	}

	// Energy for the distance of one sample interval, by band of grade percentage;
	// grades outside -20..15 give no energy
	private double energyFromGrade(double levelGrade100, int massKg, float multiple, int distInterval)
	{
		double kcals = 0;
		
		// The bands share their edges and the first match wins, so each shared edge belongs to the
		// lower band: -15 falls here, -10 in the next band, and so on up to 15.
		if ((levelGrade100 >= -20) && (levelGrade100 <= -15))
		{
			kcals =  (0.84 + massKg * (.5 - (levelGrade100 * .01))) * multiple * distInterval / 1000.0;
		}
		else if ((levelGrade100 >= -15) && (levelGrade100 <= -10))
		{
			// This band and those after it round through float, while the first band does not.
			kcals =  (float)((0.84 + massKg * (.35 - (levelGrade100 * .02))) * multiple * distInterval / 1000.0);
		}
		else if ((levelGrade100 >= -10) && (levelGrade100 <= 0))
		{
			kcals =  (float)((0.84 + massKg * (.95 + (levelGrade100 * .04))) * multiple * distInterval / 1000.0);
		}
		else if ((levelGrade100 >= 0) && (levelGrade100 <= 10))
		{
			// Example: a 5% grade, 70 kg, factor 1.0 and 100 m give (0.84 + 70 × 1.2) × 100 / 1000
			// = 8.484 kcal.
			kcals =  (float)((0.84 + massKg * (.95 + (levelGrade100 * .05))) * multiple * distInterval / 1000.0);
		}
		else if ((levelGrade100 >= 10) && (levelGrade100 <= 15))
		{
			kcals =  (float)((0.84 + massKg * (.75 + (levelGrade100* .07))) * multiple * distInterval / 1000.0);
		}
		
		return kcals;
	}	
}
