// Stand-in for the device's unzipper: extracts an archive into a folder through a ZipProvider,
// then hands the extracted files to onExtracted.
package shared.onyx.util;

import shared.onyx.archive.ZipProvider;
import shared.onyx.io.ArchiveContents;
import shared.onyx.io.ProgressListener;

public abstract class Unzipper {
    private final ZipProvider zip;
    private final String dir;
    private final String src;
    private ProgressListener listener;

    public Unzipper(ZipProvider zip, String dir, String src) {
        this.zip = zip;
        this.dir = dir;
        this.src = src;
    }

    public Unzipper withProgress(ProgressListener listener) {
        this.listener = listener;
        return this;
    }

    /** Extracts, then calls onExtracted; returns when both are done. */
    public void start() throws Exception {
        onExtracted(dir, new Holder<ArchiveContents>(zip.extract(src, dir, listener)));
    }

    protected abstract void onExtracted(String dir, Holder<ArchiveContents> contents) throws Exception;
}
