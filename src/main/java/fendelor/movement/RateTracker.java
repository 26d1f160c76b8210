package fendelor.movement;

import shared.onyx.util.MathUtils;

public class RateTracker
{
	private long lastTime;
	private double lastValue;
	private double speed;
	private double timeEstimate;
	
	public void update(double value, long time)
	{
		double delta;
		// A non-positive time means the current clock is used.
		time = (time > 0) ? time : System.currentTimeMillis();
		
		if (lastTime == 0)
		{
			lastTime = time;
			lastValue = value;
		}
		else
		{
			// difference between the value stored last time and the current value
			delta = lastValue - value;
			
			// only update once the value has moved by more than 50
			if (MathUtils.abs(delta) > 50)
			{
				// only a decreasing value gives a rate
				if (delta > 0)
				{
					// Units per second; a drop of 100 over 10 s gives 10/s, and a remaining 1000
					// then estimates 100 s.
					speed = delta / ((double)(time - lastTime) / 1000);
				}
				else
				{
					speed = 0.0;
				}
				
				lastTime = time;
				lastValue = value;
			}
		}
		
		if (speed > 0)
		{
			timeEstimate = value / speed;
		}
		else
		{
			timeEstimate = 0.0;
		}
	}
	
	public void reset()
	{
		// speed is kept, so the next update still estimates with the previous rate.
		lastTime = 0;
		lastValue = 0;
	}

	public double getTimeEstimate()
	{
		return timeEstimate;
	}
}
