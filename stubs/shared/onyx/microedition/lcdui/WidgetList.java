// Stand-in for the device toolkit's list widget that can also sit on the home screen.
package shared.onyx.microedition.lcdui;

import javax.microedition.a.aq;

public class WidgetList extends aq {
    public final int flags;

    public WidgetList(String title, int flags) {
        super(title);
        this.flags = flags;
    }

    public String getWidgetId() {
        return null;
    }
}
