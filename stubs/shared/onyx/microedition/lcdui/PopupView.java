// Stand-in for the device toolkit's popup view type.
package shared.onyx.microedition.lcdui;

import javax.microedition.a.v;

import shared.onyx.util.Bounds;

public interface PopupView {
    void show(v screen, int width, Bounds bounds);

    void hide();
}
