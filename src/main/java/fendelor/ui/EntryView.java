package fendelor.ui;

import javax.microedition.a.ab;
import javax.microedition.a.as;
import javax.microedition.a.o;
import javax.microedition.a.p;
import javax.microedition.a.v;

import shared.onyx.geo.GeoPoint;
import shared.onyx.poi.PoiEntry;

/**
 * Shows one entry: its description, position and height; Back returns to the screen it was opened
 * from.
 */
public class EntryView extends ab implements p {
    private v parent;

    private EntryView() {
        super("");
        a(Navigation.BACK);
        a(this);
    }

    /** Shows entry in view (null: a new one). */
    public static EntryView show(EntryView view, v parent, PoiEntry entry) {
        if (view == null)
            view = new EntryView();
        view.parent = parent;
        view.setTitle(entry.getTitle());
        view.items.clear();
        GeoPoint point = entry.getLocation().getPoint();
        view.b(new as(null, entry.getDescription()));
        view.b(new as("Position", point.toString()));
        if (point.getAltitude() > 0)
            view.b(new as("Höhe", (int) point.getAltitude() + "m"));
        view.show();
        return view;
    }

    public void a(o command, v displayable) {
        parent.show();
    }
}
