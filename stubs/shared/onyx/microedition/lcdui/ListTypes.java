// Stand-in for the device toolkit's list types.
package shared.onyx.microedition.lcdui;

public final class ListTypes {
    public static final int DEFAULT = 3;
}
