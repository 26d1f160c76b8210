package fendelor.map.model;

import java.io.File;

/**
 * A single map file (.map, .apemap) in a folder of the maps folder: an atlas of that one map,
 * with no atlas.mf keys.
 */
public class LocalMap extends Atlas {
    public LocalMap(File file) {
        super(file.getPath());
        id = file.getName().replaceFirst("\\.[^.]*$", "");
    }

    static boolean accepts(String name) {
        return name.endsWith(".map") || name.endsWith(".apemap");
    }

    @Override
    public boolean isCollection() {
        return false;
    }

    /** A single map holds no other maps. */
    @Override
    public void link(MapItem[] all) {
    }

    @Override
    public String getTitle() {
        return id;
    }

    @Override
    public String getDescription(boolean load) {
        return new File(path).getName();
    }

    @Override
    public int open(StringBuffer reason) {
        if (new File(path).isFile())
            return 0;
        reason.append(path);
        return 1;
    }
}
