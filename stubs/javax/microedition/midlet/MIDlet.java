// Stand-in for the device's MIDlet base class.
package javax.microedition.midlet;

public abstract class MIDlet {
    /** The files the app was opened with. */
    protected String[] openedFiles = new String[0];

    /** Scales a size in device-independent units to pixels; the stand-in's display has density 1. */
    public static int a(int units) {
        return units;
    }

    protected abstract void startApp() throws Exception;

    public void open(String[] files) throws Exception {
        openedFiles = files;
        startApp();
    }
}
