// Stand-in for the device UI toolkit's Item (obfuscated name kept): a label, printed in a form.
package javax.microedition.a;

public class aj {
    protected String label;

    public aj(String label) {
        this.label = label;
    }

    /** How many numbers this item takes in its form: one per thing a key can pick. */
    protected int keys() {
        return 0;
    }

    /** A number typed on the form picked key k of this item. */
    protected void pick(int k, ab form) {
    }

    /** Prints this item; first is the number of its first key. */
    protected void print(StringBuilder out, int first) {
        out.append("   ").append(label == null ? "" : label).append('\n');
    }
}
