// Stand-in for the device UI toolkit's StringItem (obfuscated name kept).
package javax.microedition.a;

public class as extends aj {
    private String text;

    public as(String label, String text) {
        super(label);
        this.text = text;
    }

    /** Sets the text. */
    public void b(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    protected void print(StringBuilder out, int first) {
        out.append("   ").append(label == null ? "" : label + ": ").append(text).append('\n');
    }
}
