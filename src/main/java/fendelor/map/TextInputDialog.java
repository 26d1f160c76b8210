package fendelor.map;

import javax.microedition.a.ab;
import javax.microedition.a.at;
import javax.microedition.a.o;
import javax.microedition.a.p;
import javax.microedition.a.v;

import fendelor.ui.Navigation;
import fendelor.waypoints.CommandDialogs;

/**
 * Asks for a text: OK hands it to onSubmit; OK and Back close the dialog.
 */
public abstract class TextInputDialog extends ab implements p {
    private final at field = new at(null, "", 64, 0);

    public TextInputDialog(String title) {
        super(title);
        b(field);
        a(CommandDialogs.OK);
        a(Navigation.BACK);
        a((p) this);
    }

    public abstract void onSubmit(String text);

    public void a(o command, v displayable) {
        if (command == CommandDialogs.OK)
            onSubmit(field.f());
        hide();
    }
}
