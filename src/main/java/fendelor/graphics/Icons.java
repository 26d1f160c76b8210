package fendelor.graphics;

import javax.microedition.a.ah;

import shared.onyx.util.IconSize;
import shared.onyx.util.IconStyle;

/**
 * The app's icons. The art is not part of this program, so each icon is a blank placeholder that
 * carries the file name it would be loaded from.
 */
public final class Icons {
    public static final class Styles {
        public static final IconStyle LIST = new IconStyle("list");
        public static final IconStyle POI = new IconStyle("poi");
    }

    public static final class Menu {
        public static final String TRACKS = "menu_tracks.svg";
    }

    public static ah load(String name) {
        return new ah(name);
    }

    public static ah load(IconStyle style, IconSize size, String name) {
        return new ah(name);
    }

    /** The highlighted variant is the file with "_hl" before its extension. */
    public static ah get(String name, boolean highlight) {
        return new ah(highlight ? name.replace(".svg", "_hl.svg") : name);
    }

    /** The icon of a map list entry, named after its state. */
    public static ah state(boolean group, boolean enabled, boolean selected, boolean visible) {
        return new ah((group ? "map_group" : "map") + (enabled ? "_enabled" : "_disabled")
                + (selected ? "_selected" : "") + (visible ? "" : "_hidden") + ".svg");
    }
}
