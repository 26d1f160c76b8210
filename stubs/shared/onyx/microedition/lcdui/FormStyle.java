// Stand-in for the device toolkit's form styles.
package shared.onyx.microedition.lcdui;

public final class FormStyle {
    public static final FormStyle DEFAULT = new FormStyle();
}
