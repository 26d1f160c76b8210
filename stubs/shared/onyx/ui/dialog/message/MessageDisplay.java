// Stand-in for the device toolkit's message dialog: a form with the text and the given commands
// (OK when none). Any command closes it, then goes to the listener.
package shared.onyx.ui.dialog.message;

import javax.microedition.a.ab;
import javax.microedition.a.ah;
import javax.microedition.a.as;
import javax.microedition.a.o;
import javax.microedition.a.p;
import javax.microedition.a.v;

public class MessageDisplay {
    public static final o OK = new o("OK", 4, 1);

    public ab show(String title, String text, ah icon, o[] commands, final p listener) {
        ab form = new ab(title);
        form.b(new as(icon == null ? null : icon.name, text));
        for (o c : commands == null ? new o[] { OK } : commands)
            form.a(c);
        form.a(new p() {
            public void a(o command, v displayable) {
                displayable.hide();
                if (listener != null)
                    listener.a(command, displayable);
            }
        });
        form.show();
        return form;
    }
}
