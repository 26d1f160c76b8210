// Stand-in for the device's file progress listener: the percentage done and the file at hand.
package shared.onyx.io;

public interface ProgressListener {
    /** Returns true to stop the work. */
    boolean onProgress(int percent, FileItem entry);
}
