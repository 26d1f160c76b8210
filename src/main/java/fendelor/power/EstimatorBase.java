package fendelor.power;

abstract class EstimatorBase
{
	public EstimatorSettings settings;
	
	protected EstimatorBase(EstimatorSettings settings)
	{
		this.settings = settings;
	}
	
	/**
	 * Compute the elapsed minutes between two time stamps of milliseconds
	 * @param from The timestamp in the past
	 * @param to The timestamp to measure against
	 * @return Minutes between the two, counting whole minutes and seconds within the hour
	 */
	public double elapsedMinutes(long from, long to)
	{
		long deltaMilli = to - from;
		long seconds = (deltaMilli / 1000) % 60;
		// Whole hours are dropped by the modulo: 3,725,000 ms (1 h 2 min 5 s) gives 2 + 5/60 =
		// 2.083 minutes.
		long minutes = (deltaMilli / (60 * 1000)) % 60;
		return minutes + seconds / 60.0;
	}
}
