// Stand-in for the device's path helpers.
package shared.onyx.files;

import shared.onyx.util.TextUtil;

public final class PathUtil {
    public static String combine(String folder, String name) {
        return TextUtil.joinPath(folder, name);
    }
}
