package fendelor.apps.common;

import javax.microedition.midlet.MIDlet;

import device.gps.GpsManager;
import shared.onyx.util.Tasks;
import shared.onyx.web.WebResource;
import fendelor.apps.navBrowser.NavInfoWriter;
import fendelor.apps.navBrowser.ReceiverDispatcher;
import fendelor.statistics.ServiceLocator;
import fendelor.trackops.TrackOperations;

/**
 * The MIDlet. Each start builds the application object, registers the track operations, writes
 * the info file, starts the GPS-fed statistics and shows the main screen; the files the app was
 * opened with then go to the receiver.
 */
public class App extends MIDlet {
    private static App instance;
    private static int loadMode;

    public static App getInstance() {
        return instance;
    }

    /** 2 after a full restart (the maps are loaded again), else 0 (the cached list may serve). */
    public static int getLoadMode() {
        return loadMode;
    }

    public GpsManager getLocator() {
        return GpsManager.getInstance();
    }

    @Override
    public void startApp() {
        instance = this;
        open();
        ReceiverDispatcher dispatcher = new ReceiverDispatcher();
        for (String file : openedFiles)
            Tasks.runAsync(dispatcher.createHandleTask(dispatcher, new WebResource(file), null));
    }

    void restart(boolean full) {
        loadMode = full ? 2 : 0;
        open();
    }

    private void open() {
        AppContext context = new AppContext();
        TrackOperations.registerAll(context.getCommandRegistry());
        NavInfoWriter.updateInfo();
        ServiceLocator.start();
        MainScreen main = new MainScreen(context);
        context.mainScreen = main;
        main.show();
    }
}
