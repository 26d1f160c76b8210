// Stand-in for the device UI toolkit's Gauge (obfuscated name kept).
package javax.microedition.a;

public class ac extends aj {
    private final int max;
    private int value;

    public ac(String label, boolean interactive, int max, int value) {
        super(label);
        this.max = max;
        this.value = value;
    }

    /** Sets the value, kept within 0..max. */
    public void b(int value) {
        this.value = Math.max(0, Math.min(max, value));
    }

    public int getValue() {
        return value;
    }

    @Override
    protected void print(StringBuilder out, int first) {
        out.append("   ").append(label == null ? "" : label + ": ").append(value).append('/').append(max).append('\n');
    }
}
