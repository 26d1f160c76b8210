package fendelor.apps.common;

import javax.microedition.a.v;

/**
 * The device display the app shows its screens on.
 */
public class AppDisplay {
    public void show(v screen) {
        v.setCurrent(screen);
    }

    public v current() {
        return v.getCurrent();
    }
}
