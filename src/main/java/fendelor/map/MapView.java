package fendelor.map;

import javax.microedition.a.o;
import javax.microedition.a.p;
import javax.microedition.a.v;

import shared.onyx.geo.GeoPoint;
import shared.onyx.lang.StringTable;
import fendelor.apps.common.App;
import fendelor.apps.common.MapActions;
import fendelor.map.display.MapTypeMode;
import fendelor.map.model.MapDescriptor;
import fendelor.ui.Navigation;

/**
 * The map view. The renderer is not part of this program: the view keeps the open map and its
 * centre and shows them as text; Back returns to the screen it covered.
 */
public class MapView extends v implements p {
    private MapDescriptor map;
    private GeoPoint center;
    private boolean active = true;

    public MapView() {
        super(StringTable.mapLabel);
        addCommand(Navigation.BACK);
        setCommandListener(this);
    }

    /** An inactive view draws nothing until it is active again. */
    public void setActive(boolean active) {
        this.active = active;
    }

    public void perform(int action, GeoPoint point) {
        if (action == MapActions.CENTER) {
            center = point;
            show();
        }
    }

    /** The centre if one is set, else the GPS position (null before a fix). */
    public GeoPoint getCurrentPosition() {
        return center != null ? center : App.getInstance().getLocator().getPosition();
    }

    /** Shows the map, centred on center (the centre so far when null); the view is active again. */
    public void open(MapDescriptor map, GeoPoint center, MapTypeMode mode) throws Exception {
        this.map = map;
        active = true;
        if (center != null)
            this.center = center;
        show();
    }

    MapDescriptor getMap() {
        return map;
    }

    @Override
    protected void printBody(StringBuilder out) {
        out.append("   ").append(map == null ? "-" : map.getName(true)).append(" @ ").append(getCurrentPosition())
                .append(active ? "" : " (inaktiv)").append('\n');
    }

    public void a(o command, v displayable) {
        hide();
    }
}
