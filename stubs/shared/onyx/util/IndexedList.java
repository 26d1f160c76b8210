// Stand-in for the device's list type read by index.
package shared.onyx.util;

public interface IndexedList<T> extends Iterable<T> {
    int size();

    T itemAt(int index);
}
