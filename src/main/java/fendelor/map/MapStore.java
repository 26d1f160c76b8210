package fendelor.map;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shared.onyx.maps.MapPaths;
import fendelor.platform.Settings;

/**
 * What the user set on the maps of a folder: their names and pins, kept in the settings; and the
 * group opened in the list.
 */
public class MapStore {
    private String dir = MapPaths.getInstance().getDirectory(false);
    private String selected;

    public String dir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    /** Back to all groups. */
    public void clear() {
        selected = null;
    }

    /** Opens a group. */
    public void select(String group) {
        selected = group;
    }

    public String selected() {
        return selected;
    }

    /** An empty name gives the map its own name back. */
    public void rename(String name, String id) {
        Settings.getInstance().set(dir + "#name." + id, name);
    }

    /** The name the user gave the map, or null. */
    public String name(String id) {
        String name = Settings.getInstance().getString(dir + "#name." + id);
        return name == null || name.isEmpty() ? null : name;
    }

    /** Pins the map, or unpins a pinned one. */
    public void pin(String id) {
        List<String> pins = pins();
        if (!pins.remove(id))
            pins.add(id);
        Settings.getInstance().set(dir + "#pins", String.join("\n", pins));
    }

    private List<String> pins() {
        String pins = Settings.getInstance().getString(dir + "#pins");
        return new ArrayList<String>(pins == null || pins.isEmpty() ? List.of() : Arrays.asList(pins.split("\n")));
    }

    /** The group a map is listed in: its category, none when it is pinned. */
    public String categoryKey(String id, String category) {
        return pins().contains(id) ? null : category;
    }

    public boolean isPinned(String id) {
        return pins().contains(id);
    }
}
