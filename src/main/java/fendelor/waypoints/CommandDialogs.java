package fendelor.waypoints;

import javax.microedition.a.ab;
import javax.microedition.a.ah;
import javax.microedition.a.aj;
import javax.microedition.a.av;
import javax.microedition.a.o;
import javax.microedition.a.p;
import javax.microedition.a.v;

import onyx.microedition.lcdui.DialogHost;
import shared.onyx.io.FileItem;
import shared.onyx.io.ProgressListener;
import shared.onyx.lang.StringTable;
import fendelor.ui.Navigation;

/**
 * The app's dialogs: messages, questions, forms and the shared progress display.
 */
public final class CommandDialogs {
    public static final o OK = new o("OK", 4, 1);
    public static final o CMD_OK = OK;
    public static final o YES = new o("Ja", 4, 1);
    public static final o CMD_NO = new o("Nein", 3, 2);
    public static final o BUY = new o("Kaufen", 4, 1);

    public static void showMessage(String title, String message) {
        DialogHost.getMessageDisplay().show(title, message, null, null, null);
    }

    public static void showInfo(String title, String text) {
        showMessage(title, text);
    }

    public static void showInfo(String title, String name, String description, ah icon) {
        DialogHost.getMessageDisplay().show(title, description == null ? name : name + "\n" + description, icon,
                null, null);
    }

    public static void showError(String title, String message) {
        showMessage(title, message);
    }

    public static void showNotice(String title, String message, p listener) {
        DialogHost.getMessageDisplay().show(title, message, null, new o[] { OK }, listener);
    }

    /** Offers to buy; the listener gets BUY or Back. */
    public static void ask(String title, String message, p listener) {
        DialogHost.getMessageDisplay().show(title, message, null, new o[] { BUY, Navigation.BACK }, listener);
    }

    public static void confirm(String title, String message, p listener) {
        DialogHost.getMessageDisplay().show(title, message, null, new o[] { YES, CMD_NO }, listener);
    }

    /** Runs onYes when the user answers Yes. */
    public static void confirm(String title, String message, final Runnable onYes) {
        confirm(title, message, new p() {
            public void a(o command, v displayable) {
                if (command == YES)
                    onYes.run();
            }
        });
    }

    public static ab showForm(String title, aj[] items, ah icon, p listener, av ticker, o[] commands) {
        ab form = new ab(title);
        form.setTicker(ticker);
        for (aj item : items)
            form.b(item);
        for (o command : commands)
            form.a(command);
        form.a(listener);
        form.show();
        return form;
    }

    /**
     * The shared progress display for long file work: it shows at once, each step shows the file
     * and the percentage done, 100 hides it, and the user's abort is the answer (true: stop).
     */
    public static ProgressListener getProgress() {
        final ProgressScreen screen = ProgressScreen.getInstance();
        screen.showMessage(StringTable.PLEASE_WAIT);
        return new ProgressListener() {
            public boolean onProgress(int percent, FileItem entry) {
                if (entry != null)
                    screen.setStatusText(entry.path);
                screen.setProgress(percent);
                if (percent >= 100)
                    screen.hideMessage();
                return screen.isConfirmed();
            }
        };
    }

    /** Shows a point's position and height under title (null: Info). */
    public static void showPointInfo(String title, shared.onyx.geo.GeoPoint point) {
        showInfo(title == null ? StringTable.INFO : title,
                point + (point.getAltitude() > 0 ? " | " + (int) point.getAltitude() + "m" : ""));
    }
}
