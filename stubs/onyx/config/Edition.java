// Stand-in for the maker's edition switch: the product edition that runs (the standard one).
package onyx.config;

public final class Edition {
    public static final Edition STANDARD = new Edition(false);
    public static final Edition PLUS = new Edition(true);

    /** The running edition: the standard one; only a test's own call sets another. */
    public static Edition current = STANDARD;

    private final boolean plus;

    private Edition(boolean plus) {
        this.plus = plus;
    }

    public boolean isPlus() {
        return plus;
    }
}
