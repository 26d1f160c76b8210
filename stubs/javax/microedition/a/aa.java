// Stand-in for the device UI toolkit's styled Form (obfuscated name kept).
package javax.microedition.a;

import shared.onyx.microedition.lcdui.FormStyle;
import shared.onyx.microedition.lcdui.display.ShowOptions;

public class aa extends ab {
    public final FormStyle style;

    public aa(String title, FormStyle style) {
        super(title);
        this.style = style;
    }

    /** Sets the title. */
    public void b(String title) {
        setTitle(title);
    }

    /** Shows the form. */
    public void a(ShowOptions options) {
        show();
    }

    /** Hides the form. */
    public void m() {
        hide();
    }
}
