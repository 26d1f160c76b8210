package fendelor.map.model;

import java.io.File;
import java.io.IOException;

/**
 * Recognises map files.
 */
public final class MapDescriptors {
    /** An atlas.mf gives its atlas, a map file its map; anything else null. */
    public static MapDescriptor fromFile(String path) throws IOException {
        File file = new File(path);
        if (file.getName().equals(Atlas.FILE))
            return new Atlas(file);
        return LocalMap.accepts(file.getName()) ? new LocalMap(file) : null;
    }
}
