// Stand-in for the device UI toolkit's Ticker (obfuscated name kept).
package javax.microedition.a;

public class av {
    public final String text;

    public av(String text) {
        this.text = text;
    }
}
