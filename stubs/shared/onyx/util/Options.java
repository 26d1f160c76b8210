// Stand-in for the maker's install options: whether files already in place are replaced.
package shared.onyx.util;

public final class Options {
    public static final Options DEFAULT = new Options(false);

    public final boolean overwrite;

    private Options(boolean overwrite) {
        this.overwrite = overwrite;
    }
}
