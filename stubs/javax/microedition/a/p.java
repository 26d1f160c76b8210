// Stand-in for the device UI toolkit's CommandListener (obfuscated name kept).
package javax.microedition.a;

public interface p {
    void a(o command, v displayable);
}
