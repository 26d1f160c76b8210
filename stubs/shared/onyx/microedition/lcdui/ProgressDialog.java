// Stand-in for the device toolkit's progress dialog: a form with a text and a gauge.
package shared.onyx.microedition.lcdui;

import javax.microedition.a.ab;
import javax.microedition.a.ac;
import javax.microedition.a.as;

public class ProgressDialog extends ab {
    private final as text = new as(null, "");
    private final ac gauge = new ac(null, false, 100, 0);

    public ProgressDialog() {
        super("");
        b(text);
        b(gauge);
    }

    public void init(String title, String message, String detail) {
        setTitle(title);
        text.b(detail == null || detail.isEmpty() ? message : message + "\n" + detail);
    }

    public void setVisible(boolean visible) {
        if (visible)
            show();
        else
            hide();
    }

    public void setProgress(int value, int max) {
        gauge.b(max > 0 ? value * 100 / max : 0);
    }
}
