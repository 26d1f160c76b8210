// Stand-in for the device's zip support, handing on to java.util.zip.
package shared.onyx.archive;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import shared.onyx.io.ArchiveContents;
import shared.onyx.io.ProgressListener;

public class ZipProvider {
    /** Extracts every file of the zip below dir, reporting each (listener may be null; true stops). */
    public ArchiveContents extract(String zip, String dir, ProgressListener listener) throws IOException {
        ArchiveContents contents = new ArchiveContents();
        try (ZipFile file = new ZipFile(zip)) {
            int done = 0;
            for (Enumeration<? extends ZipEntry> e = file.entries(); e.hasMoreElements(); done++) {
                ZipEntry entry = e.nextElement();
                File target = new File(dir, entry.getName());
                if (entry.isDirectory())
                    continue;
                target.getParentFile().mkdirs();
                try (InputStream in = file.getInputStream(entry)) {
                    Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                ArchiveContents.Entry item = new ArchiveContents.Entry(target.getPath());
                contents.entries.add(item);
                if (listener != null && listener.onProgress(done * 100 / file.size(), item))
                    return contents;
            }
        }
        if (listener != null)
            listener.onProgress(100, null);
        return contents;
    }
}
