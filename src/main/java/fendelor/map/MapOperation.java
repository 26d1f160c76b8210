package fendelor.map;

import shared.onyx.lang.StringTable;
import shared.onyx.util.BackgroundTask;
import shared.onyx.util.Log;
import shared.onyx.util.Tasks;
import fendelor.waypoints.ProgressIndicator;

/**
 * Runs an action on a map in the background: onStart, the action, then execute; onDownloaded when
 * the map is enabled afterwards, and onFinished with whether all went well (a failure is reported).
 * The owner is the map list the operation runs for.
 */
public abstract class MapOperation {
    private final MapTarget target;
    private final MapAction action;

    public MapOperation(MapTarget target, MapAction action, MapScreen owner) {
        this.target = target;
        this.action = action;
    }

    public MapAction getAction() {
        return action;
    }

    protected void onStart(MapTarget target) {
        ProgressIndicator.setVisible(true, target.getMap().getName(true));
    }

    protected void onDownloaded(MapTarget target) {
    }

    protected abstract void execute(MapTarget target) throws Exception;

    protected void onFinished(boolean ok) {
        ProgressIndicator.setVisible(false, null);
    }

    public void start() {
        onStart(target);
        Tasks.start(new BackgroundTask() {
            @Override
            public void work() throws Exception {
                target.getMap().setEnabled(action == MapAction.Delete);
                execute(target);
            }

            @Override
            public void done() {
                if (failure != null)
                    Log.report(StringTable.ERROR, failure);
                else if (target.getMap().isVisible())
                    onDownloaded(target);
                MapOperation.this.onFinished(failure == null);
            }
        });
    }
}
