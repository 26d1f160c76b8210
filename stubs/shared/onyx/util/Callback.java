// Stand-in for the device's result callback.
package shared.onyx.util;

public interface Callback<T> {
    void onResult(T value);
}
