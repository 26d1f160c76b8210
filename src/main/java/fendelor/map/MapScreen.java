/*
 * Lists the installed maps and atlases as grouped rows and turns each list command into an action
 * on the selected map. Loading runs off the UI thread: loadMaps reuses the cached atlas list when
 * the stored maps_hash matches the installed hash, and otherwise calls loadAtlas, which reloads
 * and links the atlases; applyMaps then rebuilds the rows from MapNode trees built against
 * mapStore. The fields maps, shownMaps and listItems are shared between background tasks and the
 * command handler, and shownMaps maps each row to its MapItem, with null on group rows. Subclasses
 * decide how a map is opened and how loading and change events are shown. The loading flag is set
 * by showHourglass and cleared by applyMaps, and while it is set the handler ignores every
 * command.
 */
package fendelor.map;

import java.util.Hashtable;

import javax.microedition.a.ab;
import javax.microedition.a.ah;
import javax.microedition.a.aj;
import javax.microedition.a.as;
import javax.microedition.a.at;
import javax.microedition.a.av;
import javax.microedition.a.m;
import javax.microedition.a.o;
import javax.microedition.a.p;
import javax.microedition.a.v;

import onyx.config.Edition;
import shared.onyx.geo.Position;
import shared.onyx.lang.StringTable;
import shared.onyx.maps.MapInfo;
import shared.onyx.maps.MapPaths;
import shared.onyx.maps.MapSession;
import shared.onyx.microedition.lcdui.ListCommand;
import shared.onyx.microedition.lcdui.ListEntry;
import shared.onyx.microedition.lcdui.ListScreen;
import shared.onyx.microedition.lcdui.progress.ProgressDisplay;
import shared.onyx.text.IdParser;
import shared.onyx.util.BackgroundTask;
import shared.onyx.util.Callback;
import shared.onyx.util.Images;
import shared.onyx.util.Log;
import shared.onyx.util.ObjectList;
import shared.onyx.util.Options;
import shared.onyx.util.Storage;
import shared.onyx.util.Tasks;
import shared.onyx.util.TextFormat;
import fendelor.apps.common.App;
import fendelor.apps.common.AppDisplay;
import fendelor.apps.common.Restrictions;
import fendelor.licensing.LicenseRequest;
import fendelor.licensing.Message;
import fendelor.map.model.Atlas;
import fendelor.map.model.LicenseInfo;
import fendelor.map.model.LocalMap;
import fendelor.map.model.MapItem;
import fendelor.messaging.MessageSender;
import fendelor.graphics.Icons;
import fendelor.waypoints.ProgressIndicator;
import fendelor.platform.Settings;
import fendelor.waypoints.CommandDialogs;
import fendelor.ui.Navigation;

/**
 * Registers itself through setCommandListener in the constructor, so a(...) receives every command
 * added to this screen; subclasses must implement the six abstract hooks further down.
 */
public abstract class MapScreen extends ListScreen implements p {
    /**
     * Static, so one flag serves every instance; toggleReload clears it and does a full loadAtlas
     * instead of only rebuilding the rows.
     */
    public static boolean needsReload;
    private static final o backCommand = Navigation.BACK;
    private static final o selectCommand = new o(StringTable.SELECT, 4, 2);
    private static final o homeCommand = new o(StringTable.HOME, 8, 3);
    private static final o enableCommand = new ListCommand(StringTable.ENABLE);
    private static final o disableCommand = new ListCommand(StringTable.DISABLE);
    private static final o renameCommand = new o(StringTable.RENAME, 8, 9);
    private static final o pinCommand = new o(StringTable.PIN, 8, 10);
    private static final o emptyCommand = new ListCommand(StringTable.OPEN_GROUP);
    private static final o licenseCommand = new o(StringTable.LICENSE, 8, 11);
    private static final o refreshCommand = new o(StringTable.REFRESH, 1, 7);
    private static final o infoCommand = new o(StringTable.INFO, 1, 8);
    private static final o detailsCommand = new o(StringTable.DETAILS, 8, 12);

    private static final o installCommand = new o(StringTable.INSTALL, 8, 12);
    private static final o deleteCommand = new o(StringTable.DELETE, 8, 12);
    /**
     * Set as styleCommand on visible map rows in createItem; in the handler it takes the same
     * branch as installCommand.
     */
    private static final o tabbedStyle = new o("Tabbed", 8, 0);
    /**
     * When true, neither loadAtlas nor a finished operation reopens currentMap().
     */
    private boolean skipSelect;

    /**
     * maps is the full loaded array; shownMaps is rebuilt by applyMaps with one slot per row, so
     * the handler can index it with the selected row.
     */
    private MapItem[] maps, shownMaps;
    /**
     * The only command for group rows; it selects the group in mapStore and rebuilds the rows.
     */
    private o[] emptyCommands = { emptyCommand };
    private ObjectList<ListEntry> listItems;
    /**
     * Set by showHourglass and cleared at the top of applyMaps; while it is true the handler
     * returns at once.
     */
    private boolean loading;

    private TextInputDialog dialog;
    public boolean offline;

    private Callback<MapItem> selectionListener;

    // commands offered for list entries
    private o[] mapCommands = mergeCommands(
            new o[]{ detailsCommand, installCommand, enableCommand, renameCommand, pinCommand, infoCommand },
            new o[] { licenseCommand });

    private o[] atlasCommands = mergeCommands(
            new o[]{ detailsCommand, installCommand, deleteCommand, disableCommand, renameCommand, pinCommand, infoCommand },
            new o[] { licenseCommand });

    /**
     * Lets updateItemStates move the focus to the current map only once for each instance.
     */
    private boolean initialSelect = true;
    private AppDisplay parent;
    /**
     * Receives select, rename, pin and setDir calls and is passed to MapNode.build, so its state
     * decides grouping and names in the rows.
     */
    private MapStore mapStore = new MapStore();

    public MapScreen(AppDisplay parent, boolean tabbedStyle, boolean skipSelect) {
        // ORs bit 128 into the fixed style value when tabbedStyle is true, so 0x65 becomes 0xE5.
        super(StringTable.MAPS_TITLE, (tabbedStyle ? 128 : 0) | 0x65);
        this.skipSelect = skipSelect;

        offline = false;
        this.parent = parent;
        addCommand(backCommand);
        addCommand(homeCommand);
        addCommand(selectCommand);
        addCommand(refreshCommand);
        // selectCommand matches none of the named branches in the handler, so choosing a row opens
        // its map in the background task.
        setSelectCommand(selectCommand);
        setCommandListener(this);
    }

    private av titleLabel = new av(StringTable.LIST_LABEL);

    /**
     * Returns this for chaining; the listener is called asynchronously after every open attempt,
     * whether it succeeded or not.
     */
    public MapScreen setSelectionListener(Callback<MapItem> selectionListener) {
        this.selectionListener = selectionListener;
        return this;
    }

    /**
     * Exceptions from loadMaps are logged. If it throws, run is never called.
     */
    public void runInBackground(final int mode, final Runnable run) {
        // The job runs loadMaps on another thread, so the caller never blocks; when run is called
        // depends on which path loadMaps takes.
        Tasks.runAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    loadMaps(mode, run);
                } catch(Exception e) {
                    Log.error("loadMaps " + e.getMessage(), e);
                }
            }
        });
    }

    /**
     * Mode 2 forces a full reload. Otherwise the stored maps_hash is compared with
     * Atlas.installedHash(): equal values read Atlas.list(3) and call run on this thread, while
     * different values store the new hash and reload through loadAtlas, which calls run later from
     * done().
     */
    public void loadMaps(int mode, Runnable run) {
        boolean resetCache = (mode == 2);
        // Runs before the hash check, so both the cached path and the reload path start from an
        // emptied mapStore.
        mapStore.clear();

        // make sure a hash value exists
        Settings.getInstance().setDefault("maps_hash", "0", Storage.DEFAULT);
        // Because of the default, the first call reads 0, which differs from the installed hash
        // unless that is also 0, so the first call reloads.
        int hashNow = Settings.getInstance().getInt("maps_hash");
        int installed = Atlas.installedHash();
        // Example: stored 42, installed 42, mode 0 takes the cached path; stored 42, installed 57
        // stores 57 and reloads; mode 2 with both at 42 reloads and leaves the setting unchanged.
        if (!resetCache && hashNow == installed) {
            maps = Atlas.list(3);
            loadDescriptions(maps);
            linkAtlases(maps);
            // Called synchronously on the cached path, on whatever thread called loadMaps.
            if (run != null) run.run();
            return;
        }
        else if (hashNow != installed) {
            Settings.getInstance().set("maps_hash", "" + installed);
        }

        loadAtlas(false, run);
    }

    // make sure the description of each atlas is loaded
    private void loadDescriptions(MapItem[] atlases) {
        if (maps != null) {
            try {
                for(MapItem item : atlases) {
                    if(item instanceof Atlas) {
                        item.getDescription(true);
                    }
                }
            } catch(Exception e) {
                Log.error("loadDescriptions", e);
            }
        }
    }

    /**
     * Only Atlas entries with no parent are linked, and each gets the whole array to link against.
     */
    private void linkAtlases(MapItem[] atlases) {
        for (MapItem map : atlases) {
            if (map.parent == null && map instanceof Atlas) {
                ((Atlas) map).link(atlases);
            }
        }
    }

    /**
     * The order of checks matters: loading first, then commands that need no selection, then a
     * bounds check on the selected row, then commands that act on shownMaps[i]. Any command not
     * matched before and not installCommand or tabbedStyle, selectCommand included, opens the
     * selected map in a background task.
     */
    @Override
    public void a(final o command, v displayable) {
        // Read before dispatch; with no selection this can be -1, which the bounds check rejects
        // before shownMaps is indexed.
        final int i = getSelectedIndex();

        // if loading, ignore
        if (loading) {
            return;
        }
        else if (command == emptyCommand) {
            // group entry
            mapStore.select(getString(i));

            applyMaps(true, false);
        }

        // default behaviour
        else if (command == backCommand) {
            hideLoading();
            Navigation.display().show(Navigation.app().mainScreen);
        }
        else if (command == homeCommand) {
            // Reloads through the background path with the app's load mode and no callback.
            runInBackground(App.getLoadMode(), null);
        }

        // reload maps list
        else if (command == refreshCommand) {
            // Replaces the rows with a single wait row and sets loading, which blocks the handler
            // until a later applyMaps clears it.
            showHourglass();
            reloadMaps(true);
        }
        else if (shownMaps.length <= i || i < 0) { }
        else {
            // Null on group rows, since applyMaps stores MapNode.map there and groups have no map.
            final MapItem item = shownMaps[i];
            if(command == renameCommand) {
                // The dialog starts from mapStore.dir(); on submit the new name is stored against
                // the map's plain name (getName(false)) and the rows are rebuilt, and hide() goes
                // back to the main screen rather than this list.
                dialog = new TextInputDialog(mapStore.dir()) {
                    @Override
                    public void hide() {
                        Navigation.display().show(Navigation.app().mainScreen);
                    }

                    @Override
                    public void onSubmit(String s) {
                        mapStore.rename(s, item.getName(false));
                        applyMaps(true, false);
                    }
                };
                Navigation.display().show(dialog);
            }
            else if(command == pinCommand) {
                // The pin is keyed by the plain name, the same key rename uses, and the rebuild
                // shows the new position.
                mapStore.pin(item.getName(false));
                applyMaps(true, false);
            }
            // enable / disable
            else if (command == enableCommand || command == disableCommand) {
                // enableCommand builds a MapAction.Delete operation and disableCommand a
                // MapAction.ClearCache operation; start() runs it.
                this.newOperation(item, command == enableCommand).start();
            }
            // license option
            else if(command == licenseCommand) {
                final m choice = new m(StringTable.LICENSE, 1);
                choice.a(StringTable.LICENSE + " x1", null);
                choice.a(StringTable.LICENSE + " x2", null);
                choice.a(StringTable.LICENSE + " x4", null);
                choice.a(item.getLicenseOption(), true);
                p listener = new p() {
                    v previous = Navigation.display().current();

                    @Override
                    public void a(o command, v displayable) {
                        // Only OK starts the reload and writes the chosen index back to the Atlas;
                        // every command ends on the main screen.
                        if(command == CommandDialogs.OK) {
                            reloadMaps(false);
                            // enable new choice
                            ((Atlas) item).setLicenseOption(choice.f());
                        }
                        Navigation.display().show(Navigation.app().mainScreen);
                    }
                };
                aj[] items = new aj[]{choice};
                // backCommand and OK are the only commands on the form, and both reach listener.
                CommandDialogs.showForm(StringTable.LICENSE, items, null,
                        listener, null,
                        new o[]{backCommand, CommandDialogs.OK});
            }
            else if(command == infoCommand) {
                // infoCommand shows MapDetails at once, while detailsCommand builds its dialog in
                // showMapInfo on another thread.
                MapDetails.show(App.getInstance(), item);
            }
            else if(command == detailsCommand) {
                showMapInfo(item);
            }
            else if(command == deleteCommand) {
                // deleteMap shows the title edit form for this atlas.
                deleteMap((Atlas) item);
            }
            else if (command != installCommand && command != tabbedStyle) {
                // work() runs off the UI thread and only records the outcome in error, listener
                // and selected; done() then decides what the user sees.
                Tasks.start(new BackgroundTask() {
                    p listener;
                    Throwable error = null;
                    int selected = -1;

                    @Override
                    public void work() throws Exception {
                        StringBuffer buffer = new StringBuffer();

                        // status 2 asks for a license
                        int status = item.open(buffer);
                        listener = null;
                        // Status 0 opens the map, 2 prepares a purchase prompt, 3 reports an
                        // expired license, and any other non-zero status reports the map as not
                        // available, with the buffer text and item id appended.
                        if (status == 2) {
                            final LicenseInfo entitlement = item.getLicense();

                            // A null licenseId could not be parsed below, so it is recorded as an
                            // error and work ends without opening the map.
                            if(entitlement.getKey().licenseId == null) {
                                error = new Exception("Empty licenseid is not allowed here!");
                                return;
                            }

                            // Only the first number parsed from the licenseId is kept; done()
                            // shows it in the LICENSE_REQUIRED prompt next to the item id.
                            selected = IdParser.parse(entitlement.getKey().licenseId)[0];
                            listener = new p() {
                                @Override
                                public void a(o command, v displayable) {
                                    // BUY sends the encoded license request as a message of type
                                    // 0x200 from a task. The return skips the immediate
                                    // hideLoading, so the loader is hidden only after sending.
                                    if(command == CommandDialogs.BUY) {
                                        CommandDialogs.showMessage(
                                                StringTable.PURCHASE_TITLE,
                                                StringTable.PURCHASE_MESSAGE);

                                        Tasks.start(new BackgroundTask(StringTable.SENDING) {
                                            @Override
                                            public void work() throws Exception {
                                                // Built from the owner id and the key's licenseId
                                                // and code; the encoded bytes become the message
                                                // body.
                                                LicenseRequest licenser = LicenseRequest.create(entitlement.getOwner().id,
                                                        entitlement.getKey().licenseId,
                                                        entitlement.getKey().code);
                                                byte[] request = licenser.encode();

                                                Message message = Message.create((short) 0x200, request);
                                                MessageSender.getInstance().send(message, "+15555550100");

                                                // Reached only if send returns without throwing, so
                                                // a failed send leaves the loader showing.
                                                hideLoading();
                                            }
                                        });
                                        return;
                                    }
                                    // Any command other than BUY, declining included, just hides
                                    // the loader.
                                    hideLoading();
                                }
                            };
                        } else if(status == 3) {
                            error = new Exception(StringTable.LICENSE_EXPIRED);
                        } else if (status != 0) {
                            error = new Exception(StringTable.MAP_NOT_AVAILABLE + "\n"+ buffer.toString() + "," + item.id);
                        } else {
                            if (item instanceof Atlas) {
                                ((Atlas) item).setPosition(App.getInstance().getLocator().getPosition());
                            }
                            // The subclass hook runs here, on the background thread, not in
                            // done().
                            openMap(item);
                        }
                    }

                    @Override
                    public void done() {
                        // With no error, a listener is only set for status 2, so the purchase
                        // question is asked; in every other case the loader is hidden, and errors
                        // are also reported.
                        if (error == null) {
                            if (listener != null) {
                                CommandDialogs.ask(
                                        StringTable.DETAILS,
                                        TextFormat.format(StringTable.LICENSE_REQUIRED, new String[]{item.id, "" + selected}),
                                        listener);
                            }
                            else {
                                hideLoading();
                            }
                        } else {
                            hideLoading();
                            Log.report(StringTable.ERROR, error);
                        }

                        // Runs in its own async job after every attempt, whatever the status was.
                        if (selectionListener != null) {
                            Tasks.runAsync(new Runnable() {
                                @Override
                                public void run() {
                                    selectionListener.onResult(item);
                                }
                            });
                        }
                    }
                });
            }

            // install atlas
            else {
                // Reached by installCommand and tabbedStyle; the row is cast to Atlas.
                Atlas atlas = (Atlas) item;

                // Once installed, the atlas is opened and the list reloaded; start gets no
                // progress display.
                new AtlasInstaller(atlas, Options.DEFAULT) {
                    @Override
                    protected void onInstalled(Atlas atlas) throws Exception {
                        openMap(atlas);
                        loadAtlas(false, null);
                    }
                }.start((ProgressDisplay) null);
            }
        }
    }

    /**
     * The name starts as the description and is replaced, together with the icon and description,
     * by the MapInfo values when present; if reading MapInfo fails, the error is logged and the
     * dialog shows whatever was gathered.
     */
    private void showMapInfo(final MapItem item) {
        Tasks.runAsync(new Runnable() {
            @Override
            public void run() {
                Atlas atlas = (Atlas) item;
                String atlasName = item.getDescription(true);
                String atlasDescription = null;
                ah atlasIcon = null;

                try {
                    MapInfo info = atlas.getInfo();
                    if(info != null) {
                        atlasName = info.getName();
                        if(info.getIcon() != null) {
                            atlasIcon = Images.decode(info.getIcon());
                        }
                        atlasDescription = info.getDescription();
                    }
                } catch(Exception e) {
                    Log.error("showMapInfo " + e.getMessage(), e);
                }

                CommandDialogs.showInfo("Inform ationen zur Karte",
                        atlasName, atlasDescription, atlasIcon);
            }
        });
    }

    /**
     * Hooks for subclasses: openMap is called from background work in the open, install, operation
     * and loadAtlas paths, and showLoading from the work() of reloadMaps.
     */
    public abstract void openMap(MapItem item) throws Exception;
    public abstract void onMapDownloaded(MapItem item);
    public abstract void onMapChanged(MapItem item);
    public abstract MapItem currentMap();
    public abstract void showLoading();
    public abstract void hideLoading();

    /**
     * Calls showLoading in a background task and, when hideLoader is true, hideLoading once that
     * task is done; it does not reload the maps array itself.
     */
    public void reloadMaps(final boolean hideLoader) {
        Tasks.start(new BackgroundTask() {
            @Override
            public void work() {
                showLoading();
            }

            @Override
            public void done() {
                if (hideLoader) {
                    hideLoading();
                }
            }
        });
    }

    public void showHourglass() {
        deleteAll();
        append(StringTable.PLEASE_WAIT, Icons.load("hourglass.svg"));
        loading = true;
    }

    // convert current atlases to listitems
    private void rebuildItems(MapItem[] maps) {
        // Entries are appended in MapNode.build order, each node followed by its direct children,
        // and items gets them in the same order so applyMaps can pair rows with tags.
        deleteAll();
        ObjectList<ListEntry> items = new ObjectList<ListEntry>();
        if (maps != null) {
            for (MapNode node : MapNode.build(mapStore, maps)) {
                ListEntry item = createItem(node);
                if (item != null) {
                    appendEntry(item);

                    items.add(item);
                    for (MapNode sub : node.children) {
                        ListEntry subItem = createItem(sub);
                        // Each child points back to its group entry through parent.
                        subItem.parent = item;
                        appendEntry(subItem);
                        items.add(subItem);
                    }
                }
            }
        }
        // Replaced only once the whole list is built.
        listItems = items;
    }

    /**
     * Group nodes get the node title, GROUP_SUBTITLE and emptyCommands and are dropped when empty;
     * map nodes get the display name and description.
     */
    private ListEntry createItem(MapNode item) {
        MapItem map = item.map;
        if(map == null) {
            // group entry, only shown if it has children
            if(item.children.size() > 0) {
                ListEntry listItem = new ListEntry(item.title, Icons.state(
                        true,
                        false,
                        false,
                        item.isVisible() ));
                listItem.subtitle = StringTable.GROUP_SUBTITLE;
                listItem.index = item.index;
                listItem.group = true;
                listItem.commands = emptyCommands;
                listItem.tag = item;

                return listItem;
            }
            return null;
        }
        boolean visible = item.isVisible();
        // Icons.state gets group, enabled, selected and visible flags in that order, as
        // updateItemStates also passes them; here only visibility is known, and updateItemStates
        // refreshes the rest.
        ListEntry listItem = new ListEntry(map.getName(true),
                Icons.state(false, false, false, visible),
                map.getDescription(true));

        if (visible) {
            listItem.styleCommand = tabbedStyle;
        }

        listItem.index = item.index;
        listItem.tag = item;
        // Entries with the ENABLED flag clear, and every LocalMap, get mapCommands (enable, no
        // delete). All others get atlasCommands (delete and disable).
        listItem.commands = ((map.flags & MapItem.ENABLED) == 0 || map instanceof LocalMap) ? mapCommands : atlasCommands;

        return listItem;
    }

    /**
     * The atlas flag picks Delete when true and ClearCache when false; the anonymous subclass
     * forwards operation events to this screen's hooks.
     */
    private MapOperation newOperation(MapItem item, boolean atlas) {
        return new MapOperation(
                new MapTarget(item),
                atlas ? MapAction.Delete : MapAction.ClearCache,
                this) {
            @Override
            protected void onStart(MapTarget target) {
                super.onStart(target);
                hideLoading();
            }

            @Override
            protected void onDownloaded(MapTarget target) {
                onMapDownloaded(target.getMap());
            }

            @Override
            protected void execute(MapTarget target) throws Exception {
                // update maps
                if (getAction() == MapAction.Delete) {
                    StringBuffer buffer = new StringBuffer();
                    // Delete reloads with Atlas.load(7) and stores the new installed hash, so the
                    // next loadMaps takes the cached path unless mode 2 is used.
                    maps = Atlas.load(7, buffer);
                    Settings.getInstance().set("maps_hash", "" + Atlas.installedHash());

                    linkAtlases(maps);
                    // Load errors are thrown only after maps is assigned and linked, so the new
                    // array is kept even when this throws.
                    if (buffer.length() > 0) {
                        throw new Exception(StringTable.LOAD_ERRORS + " " + buffer.toString());
                    }
                }

                // reopen the current map
                if (!skipSelect && currentMap() != null) {
                    openMap(currentMap());
                }

                // Called for both actions, after the optional reopen.
                onMapChanged(target.getMap());
            }

            @Override
            protected void onFinished(boolean newStatus) {
                super.onFinished(newStatus);
                // The rows are rebuilt and refreshed only when newStatus is true and the action is
                // Delete; ClearCache leaves them as they are.
                if (newStatus && getAction() == MapAction.Delete) {
                    applyMaps(true, false);
                    updateItemStates();
                }
            }
        };
    }

    /**
     * synchronized, so rebuilds started from background done() calls and from the handler cannot
     * run at the same time; loading is cleared even when updateList is false.
     */
    private synchronized void applyMaps(boolean updateList, boolean show) {
        loading = false;

        if (updateList) {
            rebuildItems(maps);
            // Index 0 is selected only when there are more than two rows.
            if (size() > 2) {
                setSelectedIndex(0, false);
            }
            // one map a row, none on group rows
            shownMaps = new MapItem[listItems.size()];
            // Example: a group holding two maps gives rows group, map, map and shownMaps {null,
            // m1, m2}.
            for (int k = 0; k < shownMaps.length; k++)
                shownMaps[k] = ((MapNode) listItems.get(k).tag).map;
        }

        if (show) {
            Navigation.display().show(this);
        }
    }

    /**
     * everything uses load flag 39 and opens a MapSession unless restriction 1 is active,
     * otherwise flag 7; the directory for everything is given to mapStore before descriptions and
     * links are loaded.
     */
    public void loadAtlas(final boolean everything, final Runnable run) {
        ProgressIndicator.setVisible(true, StringTable.LOADING_MAPS);
        Tasks.start(new BackgroundTask() {
            @Override
            public void work() throws Exception {
                StringBuffer buffer = new StringBuffer();
                // With restriction 1 active, everything=true loads the same way as false, but the
                // directory below is still requested with everything=true.
                if (everything && !Restrictions.isActive(1)) {
                    MapSession.open();
                    maps = Atlas.load(39, buffer);
                }
                else {
                    maps = Atlas.load(7, buffer);
                }

                String key = MapPaths.getInstance().getDirectory(everything);
                mapStore.setDir(key);
                loadDescriptions(maps);
                linkAtlases(maps);

                // reopen the current map
                if (!skipSelect && currentMap() != null) {
                    openMap(currentMap());
                }

                if (buffer.length() > 0) {
                    // failure is the BackgroundTask field that done() checks; maps is already
                    // assigned, so the new list still takes effect.
                    failure = new Exception(StringTable.LOAD_ERRORS + " " + buffer.toString());
                }
            }

            @Override
            public void done() {
                // A cancelled progress indicator sets offline, and its report is issued on top of
                // the normal result handling.
                offline = ProgressIndicator.isCancelled();
                ProgressIndicator.setVisible(false, null);

                // On failure the rows are not rebuilt, so the previous list stays, and the loader
                // is hidden instead.
                if (failure == null) {
                    applyMaps(true, false);
                }
                else {
                    hideLoading();
                    Log.warn(failure.toString());
                }

                if (offline) {
                    Log.report("Karten konnte nicht geladen werden, abgebrochen!", failure);
                }
                // Called on every outcome, after the rows are updated.
                if (run != null) {
                    run.run();
                }
            }
        });
    }

    // if nothing changed, the _view will switch immediately
    public void toggleReload(boolean reloadIcons) {
        // A pending needsReload wins and reloadIcons is then ignored; otherwise the rows are
        // rebuilt and the screen is shown only when reloadIcons is true.
        if (needsReload) {
            needsReload = false;
            loadAtlas(false, null);
        }
        else {
            applyMaps(true, reloadIcons);
        }
    }

    /**
     * Two passes: map rows are refreshed with enabled, selected and visible, and their states are
     * merged under a category key; then each group row whose text equals a key takes the merged
     * flags.
     */
    public void updateItemStates() {
        ObjectList<ListEntry> items = listItems;
        if (items == null || items.size() == 0) {
            return;
        }

        currentMap();
        Position profile = App.getInstance().getLocator().getPosition();
        Hashtable<String, CategoryFlags> categoryState = new Hashtable<String, CategoryFlags>();
        ObjectList<ListEntry> pendingItems = new ObjectList<ListEntry>();
        int lastSelected = -1;

        for (ListEntry item : items) {
            if (!(item.tag instanceof MapNode)) continue;

            // show items depending on installation state and current selection
            MapItem map = ((MapNode) item.tag).map;
            if (map == null) {
                pendingItems.add(item);
                continue;
            }
            boolean selected = map.equals(currentMap());
            boolean visible = map.isVisible();
            // Enabled means the map covers the locator's position, so with no position every map
            // is shown disabled.
            boolean enabled = (profile != null && map.covers(profile));

            set(item.index, map.getName(true), Icons.state(false, enabled, selected, visible));
            // Only the first selected row is kept for focus.
            if (selected && lastSelected == -1) {
                lastSelected = item.index;
            }

            // store category flags
            String key = mapStore.categoryKey(map.getName(false), map.getCategory());
            // Maps with a null key count toward no group.
            if (key != null) {
                CategoryFlags flags = categoryState.get(key);
                if (flags == null) {
                    flags = new CategoryFlags();
                    categoryState.put(key, flags);
                }
                flags.accumulate(enabled, visible);
            }
        }

        // apply category flags to pending items
        for (ListEntry item : pendingItems) {
            // Group rows are matched by their shown text, so a group titled X takes its flags only
            // from maps whose key is X.
            String name = item.text;
            CategoryFlags flags = categoryState.get(name);
            if (flags != null) {
                set(item.index, name, Icons.state(
                        true,
                        flags.isEnabled(),
                        false,
                        flags.isVisible()));
            }
        }

        // The focus moves to the current map once per instance; later refreshes leave the user's
        // position alone.
        if (initialSelect && lastSelected != -1) {
            initialSelect = false;
            focus(lastSelected, true);
        }
    }

    /**
     * Starts with both flags false and merges the states of all maps under one category key.
     */
    static class CategoryFlags {
        private boolean enabled, visible;

        public void accumulate(boolean enabled, boolean visible) {
            // Once a flag is true it stays true; accumulate(false, true) then accumulate(true,
            // false) leaves both enabled and visible true.
            if (!this.enabled) this.enabled = enabled;
            if (!this.visible) this.visible = visible;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isVisible() {
            return visible;
        }
    }

    /**
     * plusCommands are appended only when the current edition is plus; null arrays are skipped, so
     * two nulls give an empty array.
     */
    private static o[] mergeCommands(o[] defaultCommands, o[] plusCommands) {
        ObjectList<o> commands = new ObjectList<o>();
        if (defaultCommands != null) {
            commands.addArray(defaultCommands);
        }
        if (Edition.current.isPlus()) {
            if (plusCommands != null) {
                commands.addArray(plusCommands);
            }
        }
        return commands.toArray(new o[commands.size()]);
    }

    private void deleteMap(final Atlas atlas) {
        new EditAtlasForm(atlas).show();
    }

    /**
     * titleField exists only after show(), so back must not be handled before show() runs; back
     * returns to the main screen and then writes the field text to the atlas as its title.
     */
    static class EditAtlasForm extends ab implements p {
        private static final o backCommand = Navigation.BACK;
        private as hint;
        private at titleField;
        private Atlas atlas;

        public EditAtlasForm(Atlas atlas) {
            super(StringTable.EDIT_TITLE);
            this.setTicker(null);
            a(backCommand);
            a(this);
            this.atlas = atlas;
        }

        /**
         * Builds the hint and the field again on each call, filled with the atlas's current title.
         */
        public void show() {
            hint = new as(null, StringTable.EDIT_HINT);
            b(hint);
            titleField = new at(null, atlas.getTitle(), 64, 1);
            b(titleField);
            Navigation.display().show(this);
        }

        public void close() {
            setTicker(null);
            Navigation.display().show(Navigation.app().mainScreen);
        }

        @Override
        public void a(o command, v displayable) {
            try {
                if(command == backCommand) {
                    close();

                    // Written after the screen switch, so if setTitle throws, the exception is
                    // logged and the main screen is already showing.
                    atlas.setTitle(titleField.f());
                }
            } catch(Exception e) {
                Log.exception(e);
            }
        }
    }
}
