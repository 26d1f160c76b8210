// Stand-in for the device toolkit's progress display.
package shared.onyx.microedition.lcdui.progress;

public interface ProgressDisplay {
    void setProgress(int value, int max);
}
