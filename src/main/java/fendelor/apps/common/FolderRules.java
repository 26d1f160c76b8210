package fendelor.apps.common;

/**
 * What the app does in a folder, numbered as the file modes: 1 read, 2 write, 3 both.
 */
public final class FolderRules {
    private final int mode;

    private FolderRules(int mode) {
        this.mode = mode;
    }

    public static FolderRules of(int mode) {
        return new FolderRules(mode);
    }

    public boolean writes() {
        return (mode & 2) != 0;
    }
}
