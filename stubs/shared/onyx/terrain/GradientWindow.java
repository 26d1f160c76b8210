// Stand-in for the device's terrain gradient: rise over run across the last points added.
package shared.onyx.terrain;

public class GradientWindow {
    private final int[] distances, altitudes;
    private int count, next;

    public GradientWindow(int size) {
        distances = new int[size];
        altitudes = new int[size];
    }

    /** Adds a point: its distance along the way and its altitude, in metres. */
    public void add(int distance, int altitude) {
        distances[next] = distance;
        altitudes[next] = altitude;
        next = (next + 1) % distances.length;
        count = Math.min(count + 1, distances.length);
    }

    /** From the oldest point kept to the newest; 0 while they lie at one distance. */
    public double getGradient() {
        int first = count < distances.length ? 0 : next, last = (next + distances.length - 1) % distances.length;
        int run = distances[last] - distances[first];
        return count < 2 || run == 0 ? 0 : (double) (altitudes[last] - altitudes[first]) / run;
    }
}
