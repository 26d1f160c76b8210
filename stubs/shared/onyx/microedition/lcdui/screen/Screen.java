// Stand-in for the device toolkit's screen type, over which dialogs and menus are shown.
package shared.onyx.microedition.lcdui.screen;

import javax.microedition.a.v;

public abstract class Screen extends v {
    protected Screen(String title) {
        super(title);
    }
}
