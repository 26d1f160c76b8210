// Stand-in for the device's file entry: a file's path.
package shared.onyx.io;

public class FileItem {
    public final String path;

    public FileItem(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return path;
    }
}
