// Stand-in for the device UI toolkit's ChoiceGroup (obfuscated name kept): type 1 exclusive, 2 multiple.
package javax.microedition.a;

import java.util.ArrayList;
import java.util.List;

public class m extends aj {
    private final int type;
    private final List<String> choices = new ArrayList<String>();
    private final List<Boolean> selected = new ArrayList<Boolean>();

    public m(String label, int type) {
        super(label);
        this.type = type;
    }

    /** Appends a choice. */
    public int a(String text, ah icon) {
        choices.add(text);
        selected.add(type == 1 && choices.size() == 1);
        return choices.size() - 1;
    }

    /** Marks a choice; in an exclusive group the others are cleared. */
    public void a(int index, boolean on) {
        if (index < 0 || index >= choices.size())
            return;
        if (type == 1 && on)
            for (int i = 0; i < selected.size(); i++)
                selected.set(i, false);
        selected.set(index, on);
    }

    /** Whether the choice is marked. */
    public boolean b(int index) {
        return selected.get(index);
    }

    /** The first marked choice, or -1. */
    public int f() {
        return selected.indexOf(true);
    }

    @Override
    protected int keys() {
        return choices.size();
    }

    /** Exclusive groups select the choice, others toggle it. */
    @Override
    protected void pick(int k, ab form) {
        a(k, type == 1 || !b(k));
    }

    @Override
    protected void print(StringBuilder out, int first) {
        out.append("   ").append(label).append(":\n");
        for (int i = 0; i < choices.size(); i++)
            out.append(first + i).append(selected.get(i) ? ". [x] " : ". [ ] ").append(choices.get(i)).append('\n');
    }
}
