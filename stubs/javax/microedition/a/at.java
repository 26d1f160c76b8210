// Stand-in for the device UI toolkit's TextField (obfuscated name kept); "=text" on stdin types into it.
package javax.microedition.a;

public class at extends aj {
    private String text;
    private final int maxSize;

    public at(String label, String text, int maxSize, int constraints) {
        super(label);
        this.maxSize = maxSize;
        setString(text);
    }

    /** The text typed so far. */
    public String f() {
        return text;
    }

    public void setString(String s) {
        text = s == null ? "" : s.length() > maxSize ? s.substring(0, maxSize) : s;
    }

    @Override
    protected int keys() {
        return 1;
    }

    @Override
    protected void pick(int k, ab form) {
        form.focus(this);
    }

    @Override
    protected void print(StringBuilder out, int first) {
        out.append(first).append(". ").append(label == null ? "" : label + ": ").append('[').append(text).append("]\n");
    }
}
