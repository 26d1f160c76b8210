/*
 * Shows the compass heading from HeadingSource, stored as tenths of a degree and formatted as
 * whole degrees. The constructor logs a critical message when its instance number is below
 * SpeedValue.instance.
 */
package fendelor.statistics.value;

import shared.onyx.gps.GPSSnapshot;
import shared.onyx.lang.StringTable;
import shared.onyx.util.Logger;

import fendelor.compass.HeadingSource;
import fendelor.statistics.StatisticValue;

public class HeadingValue extends StatisticValue {
    public static int instance = -3000000;

    private static String title = StringTable.headingTitle;
    private static String subtitle = StringTable.headingSubtitle;

    public HeadingValue(int _instance) {
        super(_instance, title, subtitle, 10, "statistic_speed.svg", 3);

        instance = _instance;
        if (instance < SpeedValue.instance) {
            Logger.critical("EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : " + title);
        }
    }

    @Override
    public String getDisplayValue() {
        String displayValue = "   --:--   ";

        // Integer division truncates toward zero. 2705 shows 270°, and 3615 gives 361, which wraps
        // to 1°. -10 gives -1 and keeps the dashed placeholder, while -5 gives 0 and shows 0°.
        int degrees = (value / 10);
        if (degrees > -1) {
            if (degrees >= 360) degrees -= 360;
            displayValue = String.valueOf(degrees) + "\u00b0";
        }
        return displayValue;
    }

    @Override
    public void update(GPSSnapshot gpsSnapshot, int id) {
        this.value = HeadingSource.getHeading() * 10;
        notifyChanged();
    }

    @Override
    public int getId() {
        return 20;
    }
}
