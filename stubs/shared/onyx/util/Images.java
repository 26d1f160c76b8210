// Stand-in for the device's image decoder: a blank placeholder named after the image's format.
package shared.onyx.util;

import javax.microedition.a.ah;

public final class Images {
    public static ah decode(byte[] data) {
        String head = new String(data, 0, Math.min(4, data.length), java.nio.charset.StandardCharsets.ISO_8859_1);
        return new ah(head.startsWith("\u0089PNG") ? "image.png" : head.startsWith("GIF") ? "image.gif"
                : head.startsWith("\u00ff\u00d8") ? "image.jpg" : "image");
    }
}
