package fendelor.ui;

import javax.microedition.a.o;

import fendelor.apps.common.AppContext;
import fendelor.apps.common.AppDisplay;

/**
 * Access to the display, the running application and the shared Back command.
 */
public final class Navigation {
    public static final o BACK = new o("Zurück", 2, 1);

    public static AppDisplay display() {
        return AppContext.getInstance().getDisplay();
    }

    public static AppContext app() {
        return AppContext.getInstance();
    }
}
