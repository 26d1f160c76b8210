package fendelor.apps.common;

import javax.microedition.a.v;

/**
 * The device display the app shows its screens on.
 */
public class AppDisplay {
    public void show(v screen) {
        screen.show();
    }

    public v current() {
        return v.getCurrent();
    }
}
