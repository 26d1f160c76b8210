package fendelor.map;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fendelor.map.model.MapItem;

/**
 * A row of the map list: a map, or a group (map null) whose children are its maps.
 */
public class MapNode {
    public final MapItem map;
    public final String title;
    /** The map's index in the list of maps, -1 for a group. */
    public final int index;
    public final List<MapNode> children = new ArrayList<MapNode>();

    MapNode(MapItem map, String title, int index) {
        this.map = map;
        this.title = title;
        this.index = index;
    }

    /** A group is visible while one of its maps is. */
    public boolean isVisible() {
        if (map != null)
            return map.isVisible();
        for (MapNode child : children)
            if (child.isVisible())
                return true;
        return false;
    }

    /**
     * The rows: pinned maps first, then the others in order, those of a category in its group. The
     * maps of an atlas are left out. With a group open, only that group. The stored names are put
     * on the maps.
     */
    public static List<MapNode> build(MapStore store, MapItem[] maps) {
        List<MapNode> nodes = new ArrayList<MapNode>();
        Map<String, MapNode> groups = new HashMap<String, MapNode>();
        int pinned = 0;
        for (int i = 0; i < maps.length; i++) {
            MapItem map = maps[i];
            String id = map.getName(false);
            String key = store.categoryKey(id, map.getCategory());
            if (map.parent != null || store.selected() != null && !store.selected().equals(key))
                continue;
            map.label = store.name(id);
            MapNode node = new MapNode(map, map.getName(true), i);
            if (key == null) {
                nodes.add(store.isPinned(id) ? pinned++ : nodes.size(), node);
            } else {
                if (!groups.containsKey(key)) {
                    groups.put(key, new MapNode(null, key, -1));
                    nodes.add(groups.get(key));
                }
                groups.get(key).children.add(node);
            }
        }
        return nodes;
    }
}
