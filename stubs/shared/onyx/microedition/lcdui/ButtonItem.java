// Stand-in for the device toolkit's button item: a form item that a number presses.
package shared.onyx.microedition.lcdui;

import javax.microedition.a.ab;
import javax.microedition.a.aj;

public abstract class ButtonItem extends aj {
    public ButtonItem(String label) {
        super(label);
    }

    protected abstract void onPressed();

    @Override
    protected int keys() {
        return 1;
    }

    @Override
    protected void pick(int k, ab form) {
        onPressed();
    }

    @Override
    protected void print(StringBuilder out, int first) {
        out.append(first).append(". <").append(label).append(">\n");
    }
}
