// Stand-in for the device's archive contents: the files an archive was extracted to.
package shared.onyx.io;

import java.util.ArrayList;
import java.util.List;

public class ArchiveContents {
    public final List<Entry> entries = new ArrayList<Entry>();

    /** The first entry whose path ends with ext, or null. */
    public Entry findByExtension(String ext) {
        for (Entry e : entries)
            if (e.path.endsWith(ext))
                return e;
        return null;
    }

    @Override
    public String toString() {
        return entries.toString();
    }

    public static class Entry extends FileItem {
        public Entry(String path) {
            super(path);
        }
    }
}
