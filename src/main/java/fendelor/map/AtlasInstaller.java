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
import shared.onyx.util.TextFormat;
import fendelor.map.model.Atlas;

/**
 * Installs an atlas in the background: one outside the maps folder is copied into a folder of its
 * own there (files in place are replaced only when the options say so); then onInstalled gets the
 * installed atlas if it opens. A failure, or the reason it does not open, is reported.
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
                Atlas installed = Atlas.read(new File(target, new File(atlas.path).getName()));
                StringBuffer reason = new StringBuffer();
                int status = installed.open(reason);
                if (status == 2)
                    throw new Exception(TextFormat.format(StringTable.LICENSE_REQUIRED,
                            new String[] { installed.id, installed.getLicense().getKey().licenseId }));
                if (status == 3)
                    throw new Exception(StringTable.LICENSE_EXPIRED);
                if (status != 0)
                    throw new Exception(StringTable.MAP_NOT_AVAILABLE + "\n" + reason);
                onInstalled(installed);
            }

            @Override
            public void done() {
                if (failure != null)
                    Log.report(StringTable.ERROR, failure);
            }
        });
    }
}
