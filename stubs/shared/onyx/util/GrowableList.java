// Stand-in for the device's growable list: items in order, appended, added and sorted.
package shared.onyx.util;

import java.util.ArrayList;

public class GrowableList<T> extends ArrayList<T> implements IndexedList<T> {
    public void append(T item) {
        add(item);
    }

    public T itemAt(int index) {
        return get(index);
    }
}
