package fendelor.map;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import shared.onyx.lang.StringTable;
import shared.onyx.maps.MapPaths;
import shared.onyx.microedition.lcdui.progress.ProgressDisplay;
import shared.onyx.util.BackgroundTask;
import shared.onyx.util.Log;
import shared.onyx.util.Options;
import shared.onyx.util.Tasks;
import fendelor.map.model.Atlas;

/**
 * Installs an atlas in the background: one outside the maps folder is copied into a folder of its
 * own there (files in place are replaced only when the options say so); then onInstalled gets the
 * installed atlas. A failure is reported.
 */
public abstract class AtlasInstaller {
    private final Atlas atlas;
    private final Options options;

    public AtlasInstaller(Atlas atlas, Options options) {
        this.atlas = atlas;
        this.options = options;
    }

    protected abstract void onInstalled(Atlas atlas) throws Exception;

    /** progress (may be null) hears each file copied. */
    public void start(final ProgressDisplay progress) {
        Tasks.start(new BackgroundTask(StringTable.INSTALL) {
            @Override
            public void work() throws Exception {
                File maps = new File(MapPaths.getInstance().getDirectory(false));
                File target = atlas.getFolder();
                if (!maps.equals(target.getParentFile())) {
                    target = new File(maps, target.getName());
                    target.mkdirs();
                    File[] files = atlas.getFolder().listFiles(File::isFile);
                    for (int i = 0; i < files.length; i++) {
                        if (progress != null)
                            progress.setProgress(i, files.length);
                        File to = new File(target, files[i].getName());
                        if (options.overwrite || !to.exists())
                            Files.copy(files[i].toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                }
                onInstalled(new Atlas(new File(target, Atlas.FILE)));
            }

            @Override
            public void done() {
                if (failure != null)
                    Log.report(StringTable.ERROR, failure);
            }
        });
    }
}
