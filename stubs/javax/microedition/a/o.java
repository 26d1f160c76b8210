// Stand-in for the device UI toolkit's Command (obfuscated name kept): a label, a type and a priority.
package javax.microedition.a;

public class o {
    public final String label;
    public final int type;
    public final int priority;

    public o(String label, int type, int priority) {
        this.label = label;
        this.type = type;
        this.priority = priority;
    }

    @Override
    public String toString() {
        return label;
    }
}
