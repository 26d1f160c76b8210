// Stand-in for the device's value holder.
package shared.onyx.util;

public class Holder<T> {
    private final T value;

    public Holder(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }
}
