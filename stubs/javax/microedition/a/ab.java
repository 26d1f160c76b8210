// Stand-in for the device UI toolkit's Form (obfuscated name kept): a list of items with commands.
package javax.microedition.a;

import java.util.ArrayList;
import java.util.List;

public class ab extends v {
    protected final List<aj> items = new ArrayList<aj>();
    private at focused;

    public ab(String title) {
        super(title);
    }

    /** Adds a command. */
    public void a(o command) {
        addCommand(command);
    }

    /** Sets the command listener. */
    public void a(p listener) {
        setCommandListener(listener);
    }

    /** Appends an item. */
    public int b(aj item) {
        items.add(item);
        return items.size() - 1;
    }

    public List<aj> getItems() {
        return items;
    }

    void focus(at field) {
        focused = field;
    }

    @Override
    protected void printBody(StringBuilder out) {
        int n = 1;
        for (aj i : items) {
            i.print(out, n);
            n += i.keys();
        }
    }

    @Override
    protected void select(int n) {
        int first = 1;
        for (aj i : items) {
            if (n >= first && n < first + i.keys()) {
                i.pick(n - first, this);
                if (isShown())
                    System.out.println(render());
                return;
            }
            first += i.keys();
        }
        super.select(n);
    }

    @Override
    protected void type(String text) {
        at field = focused;
        for (int k = 0; field == null && k < items.size(); k++)
            if (items.get(k) instanceof at)
                field = (at) items.get(k);
        if (field == null) {
            super.type(text);
            return;
        }
        field.setString(text);
        System.out.println(render());
    }
}
