/*
 * Maps settings.mode to an estimator: 0 is grade-based, 1 is type-scaled, and 2 and 3 are
 * aerodynamic with the large or small coefficients. Null settings or any other mode give null.
 */
package fendelor.power;

import shared.onyx.energy.EnergyEstimator;

public class EstimatorFactory
{
	public static EnergyEstimator create(EstimatorSettings settings)
	{
		if (settings == null)
		{
			return null;
		}
		
		switch(settings.mode)
		{
			case 0:
				return new GradePowerEstimator(settings);
			case 1:
				return new TypeScaledPowerEstimator(settings);
			case 2:
				return new AeroPowerEstimator(settings, true);
			case 3:
				return new AeroPowerEstimator(settings, false);
			default:
				return null;
		}
	}
}
