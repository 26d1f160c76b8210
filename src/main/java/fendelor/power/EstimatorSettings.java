package fendelor.power;

public class EstimatorSettings
{
	/**
	 * Only values 0 to 3 build an estimator; any other value gives null.
	 */
	public int mode = 0;       // selects the estimator built by EstimatorFactory
	public int bikeType;       // 0 or 1, selects the effort factor
    public int massKg;
    public int drivetrainType; // 0, 1 or 2, selects the drivetrain factor
}
