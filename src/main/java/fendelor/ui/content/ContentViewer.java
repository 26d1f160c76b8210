package fendelor.ui.content;

import javax.microedition.a.ab;
import javax.microedition.a.as;
import javax.microedition.a.o;
import javax.microedition.a.p;
import javax.microedition.a.v;

import shared.onyx.content.linked.LinkedContent;
import fendelor.ui.Navigation;

/**
 * Shows linked content: its title and address. With back, Back returns to the screen it covered.
 */
public final class ContentViewer implements p {
    public static final ContentViewer INSTANCE = new ContentViewer();

    public void open(LinkedContent content, boolean back) {
        ab form = new ab(content.title);
        form.b(new as(null, content.url));
        if (back)
            form.a(Navigation.BACK);
        form.a(this);
        form.show();
    }

    public void a(o command, v displayable) {
        displayable.hide();
    }
}
