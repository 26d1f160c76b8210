package fendelor.map;

import fendelor.map.model.MapItem;

/**
 * The map an operation acts on.
 */
public class MapTarget {
    private final MapItem map;

    public MapTarget(MapItem map) {
        this.map = map;
    }

    public MapItem getMap() {
        return map;
    }
}
