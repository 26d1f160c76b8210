// Stand-in for the device's background task: Tasks runs the background step, under whichever of
// its names a subclass overrides (work, run, runInBackground, doWork), then the finishing step
// (done, onFinished, onDone). A thrown exception is kept as error and failure.
package shared.onyx.util;

public abstract class BackgroundTask {
    public final String title;
    public Throwable error;
    public Throwable failure;

    public BackgroundTask() {
        this(null);
    }

    public BackgroundTask(String title) {
        this.title = title;
    }

    public void work() throws Exception {
    }

    public void run() throws Exception {
    }

    public void runInBackground() throws Exception {
    }

    public void doWork() throws Exception {
    }

    public void done() {
    }

    public void onFinished() {
    }

    public void onDone() {
    }
}
