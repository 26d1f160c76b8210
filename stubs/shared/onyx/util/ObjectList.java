// Stand-in for the device's growable object list.
package shared.onyx.util;

import java.util.ArrayList;
import java.util.Collections;

public class ObjectList<T> extends ArrayList<T> {
    public void addArray(T[] items) {
        Collections.addAll(this, items);
    }
}
