// Stand-in for the device UI toolkit's Image (obfuscated name kept): a blank placeholder that carries its name.
package javax.microedition.a;

public class ah {
    public final String name;

    public ah(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
