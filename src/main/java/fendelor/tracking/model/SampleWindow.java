package fendelor.tracking.model;

import java.util.Arrays;

/**
 * The last readings, up to the window's size; older ones drop out.
 */
public class SampleWindow {
    private final float[] values;
    private int count, next;

    public SampleWindow(int size) {
        values = new float[size];
    }

    public void addInt(int value) {
        addFloat(value);
    }

    public void addFloat(float value) {
        values[next] = value;
        next = (next + 1) % values.length;
        count = Math.min(count + 1, values.length);
    }

    /** True until the window holds as many readings as its size. */
    public boolean isFilling() {
        return count < values.length;
    }

    public void clear() {
        count = next = 0;
    }

    /** Mean, truncated; 0 when empty. */
    public int getMean() {
        float sum = 0;
        for (int i = 0; i < count; i++)
            sum += values[i];
        return count == 0 ? 0 : (int) (sum / count);
    }

    public float getMedian() {
        float[] sorted = sorted();
        return count == 0 ? 0 : count % 2 == 1 ? sorted[count / 2] : (sorted[count / 2 - 1] + sorted[count / 2]) / 2;
    }

    /** Highest minus lowest reading. */
    public float getSpread() {
        float[] sorted = sorted();
        return count == 0 ? 0 : sorted[count - 1] - sorted[0];
    }

    private float[] sorted() {
        float[] sorted = Arrays.copyOf(values, count);
        Arrays.sort(sorted);
        return sorted;
    }
}
