// Stand-in for the device's text formatting: {0}, {1}, ... are replaced by the arguments.
package shared.onyx.util;

public final class TextFormat {
    public static String format(String pattern, String[] args) {
        for (int i = 0; i < args.length; i++)
            pattern = pattern.replace("{" + i + "}", String.valueOf(args[i]));
        return pattern;
    }
}
