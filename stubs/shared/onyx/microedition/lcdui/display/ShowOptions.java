// Stand-in for the device toolkit's options for showing a screen; the stand-in has none.
package shared.onyx.microedition.lcdui.display;

public class ShowOptions {
}
