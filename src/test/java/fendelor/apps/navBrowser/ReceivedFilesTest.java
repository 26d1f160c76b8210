/*
 * Opens the application with file paths or a geo address as arguments and checks where each one
 * ends up below two storage roots in a temporary folder. Each test begins with a freshly opened
 * app; open starts another App on the same roots, and keys drives whatever screen is current, one
 * key at a time. Together they cover received maps, zips, apemaps, tracks, POIs and refused files.
 * They also cover moving the storage between the roots, resolving folder names and the navbr.info
 * file with its device id.
 */
package fendelor.apps.navBrowser;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import java.util.zip.*;

import javax.microedition.a.v;

import org.junit.*;
import org.junit.rules.TemporaryFolder;

import shared.onyx.util.*;
import fendelor.apps.common.*;
import fendelor.platform.*;

public class ReceivedFilesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File st1, st2;

	@Before
	public void start() throws Exception {
		st1 = tmp.newFolder("st1");
		st2 = tmp.newFolder("st2");
		// Two roots joined by the path separator; the app's folder goes below the first,
		// st1/navbr/, until a storage move changes it.
		System.setProperty("storage.roots", st1 + File.pathSeparator + st2);
		open();
	}

	@After
	public void stopLog() {
		Log.setLogFile(null); // the storage move points it into the temp folder
	}

	/**
	 * Each call builds a new App, and pending tasks run before it returns, so the received files
	 * are handled by then.
	 */
	private static void open(String... files) throws Exception {
		new App().open(files);
		Tasks.runPending();
	}

	/**
	 * Tasks run after every key, so the next key reaches the dialog or screen the previous one
	 * opened.
	 */
	private static void keys(String... keys) {
		for (String k : keys) {
			v.getCurrent().key(k);
			Tasks.runPending();
		}
	}

	private static File folder(String name) {
		return new File(AppContext.getInstance().getFolder(name));
	}

	private File write(File f, String text) throws IOException {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f;
	}

	private static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	/**
	 * The entry holds ten zero bytes; the tests look only at where an entry with that name lands.
	 */
	private File zip(String name, String entry) throws IOException {
		File f = new File(tmp.getRoot(), name);
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f))) {
			z.putNextEntry(new ZipEntry(entry));
			z.write(new byte[10]);
		}
		return f;
	}

	@Test
	public void zipIsUnzippedAndItsMapReceived() throws Exception {
		File withMap = zip("x.zip", "VTAlps.map"), without = zip("n.zip", "readme.txt");
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream old = System.err;
		// The zip without a map reports its error on System.err, so the stream is captured here
		// and restored in finally for the tests after this one.
		System.setErr(new PrintStream(err, true));
		try {
			open(withMap.getPath(), without.getPath());
		} finally {
			System.setErr(old);
		}
		assertTrue(new File(folder("maps"), "VTAlps/VTAlps.map").isFile());
		assertTrue(err.toString().contains("NoMapFileException"));
		// The map-less zip leaves nothing behind: VTAlps is the only folder in maps.
		assertArrayEquals(new String[] { "VTAlps" }, folder("maps").list());
	}

	@Test
	public void mapIsMovedBesideAnAtlasFileThatIsKept() throws Exception {
		File map = new File(tmp.getRoot(), "VTAlps.map");
		// 1572864 bytes are 1.5 MiB, which the atlas below gives as mapSizeMB=1.
		Files.write(map.toPath(), new byte[1572864]);
		open(map.getPath(), write(new File(tmp.getRoot(), "vtTirol.map"), "t").getPath(),
				write(new File(tmp.getRoot(), "Vent.map"), "v").getPath());
		File dir = new File(folder("maps"), "VTAlps");
		// A received map is moved into its own folder, not copied.
		assertFalse(map.exists());
		assertTrue(new File(dir, "VTAlps.map").isFile());
		String atlas = read(new File(dir, "atlas.mf"));
		assertTrue(atlas, atlas.contains("MapDescription=Vektorkarte Alps\n") && atlas.contains("mapSizeMB=1\n")
				&& atlas.contains("MapName=VTAlps\n") && atlas.contains("mapName0=VTAlps\n"));
		// vtTirol's nickname is Tirol, without the leading vt, while Vent keeps its name.
		assertTrue(read(new File(folder("maps"), "vtTirol/atlas.mf")).contains("MapNickName=Tirol\n"));
		assertTrue(read(new File(folder("maps"), "Vent/atlas.mf")).contains("MapNickName=Vent\n"));
		assertTrue(v.getCurrent().render().contains("Karte empfangen"));

		// Receiving VTAlps again replaces the map file but keeps an atlas that is already there.
		write(new File(dir, "atlas.mf"), "mine");
		open(write(new File(tmp.getRoot(), "VTAlps.map"), "again").getPath());
		assertEquals("mine", read(new File(dir, "atlas.mf")));
		assertEquals("again", read(new File(dir, "VTAlps.map")));

		// A map already inside the maps folder stays where it is and gets no folder of its own.
		File inside = write(new File(folder("maps"), "Other.map"), "o");
		open(inside.getPath());
		assertTrue(inside.exists());
		assertFalse(new File(folder("maps"), "Other").exists());
	}

	@Test
	public void apeMapIsCopiedAndOpened() throws Exception {
		File src = write(new File(tmp.getRoot(), "Welt.apemap"), "w");
		open(src.getPath());
		// An apemap is copied, so the source stays, and the map controller becomes the current
		// screen showing it.
		assertTrue(src.exists());
		assertEquals("w", read(new File(folder("maps"), "Welt/Welt.apemap")));
		assertSame(AppContext.getInstance().getMapController(), v.getCurrent());
		assertTrue(v.getCurrent().render().contains("Welt"));
		assertFalse(v.getCurrent().render().contains("inaktiv"));
	}

	@Test
	public void eachHandlerTakesItsOwnFilesAndTheRestIsRefused() throws Exception {
		File trk = write(new File(tmp.getRoot(), "walk.trk"), "N walk\nP 47.1 11.2 500 0 0\n");
		File pois = write(new File(tmp.getRoot(), "p.gpx"), "<gpx><wpt lat=\"1\" lon=\"2\"/></gpx>");
		File tour = write(new File(tmp.getRoot(), "t.gpx"), "<gpx><trk><trkseg/></trk></gpx>");
		File txt = write(new File(tmp.getRoot(), "a.txt"), "x");
		// The track and both GPX files are copied, the geo address moves the map to latitude 47.5,
		// and the text file is copied nowhere below st1.
		open(trk.getPath(), pois.getPath(), tour.getPath(), "geo:47.5,11.25?z=12", txt.getPath());
		assertTrue(new File(folder("tracks"), "walk.trk").isFile());
		assertTrue(new File(folder("pois"), "p.gpx").isFile());
		assertTrue(new File(folder("tracks"), "t.gpx").isFile());
		assertEquals(47.5, AppContext.getInstance().getMapController().getCurrentPosition().getLatitude(), 0);
		assertFalse(Files.walk(st1.toPath()).anyMatch(f -> f.endsWith("a.txt")));

		// a track already in the app's folder is opened, not copied again
		open(new File(folder("tracks"), "walk.trk").getPath());
		assertEquals("Track", v.getCurrent().getTitle());
		// Two files, walk.trk and t.gpx: the reopened track added none.
		assertEquals(2, folder("tracks").list().length);
	}

	@Test
	public void storageMoveCopiesSwitchesRootAndRestarts() throws Exception {
		write(new File(folder("maps"), "A/a.map"), "a");
		write(new File(folder("tracks"), "t.trk"), "t");
		Settings.getInstance().setString("maps_hash", "7");
		AppContext before = AppContext.getInstance();
		// The sixth main entry opens the storage choice; 2 picks st2, Ja confirms the move, and
		// both OKs close its messages.
		keys("6", "2", "Select", "Ja", "OK", "OK");
		// The move restarts the app, so the context is a new one.
		assertNotSame(before, AppContext.getInstance());
		assertEquals(st2 + "/navbr/", new NavPathProvider().getRoot());
		assertEquals("a", read(new File(st2, "navbr/maps/A/a.map")));
		assertTrue(new File(st2, "navbr/tracks/t.trk").isFile());
		assertFalse(new File(st1, "navbr/maps").exists());
		// The maps_hash set to 7 above is emptied by the move.
		assertEquals("", Settings.getInstance().getString("maps_hash"));

		keys("6", "1", "Select", "Ja", "OK", "OK"); // and back: the move is offered again
		assertEquals(st1 + "/navbr/", new NavPathProvider().getRoot());
		assertEquals("a", read(new File(st1, "navbr/maps/A/a.map")));
		// Moving back leaves no navbr folder in st2.
		assertFalse(new File(st2, "navbr").exists());
	}

	@Test
	public void storageChoiceRules() throws Exception {
		write(new File(folder("tracks"), "t.trk"), "t");
		write(new File(folder("maps"), "A/a.map"), "a");
		String root = st1 + "/navbr/";
		keys("6", "1", "Select"); // the current root: nothing asked, nothing changed
		// Nein turns the move down: the root stays and st2 gets nothing.
		keys("6", "2", "Select", "Nein");
		assertEquals(root, new NavPathProvider().getRoot());
		assertFalse(new File(st2, "navbr").exists());
		keys("6", "2", "Select", "Ja", "1", "2", "OK", "OK"); // maps only, old one kept
		assertTrue(new File(st2, "navbr/maps").isDirectory());
		assertFalse(new File(st2, "navbr/tracks").exists());
		assertTrue(new File(root, "tracks/t.trk").isFile());

		// the old storage: the current root if it exists, else any other existing one
		final StorageInfo[][] got = new StorageInfo[1][];
		StorageChoiceCallback cb = new StorageChoiceCallback() {
			public void onChosen(StorageInfo old, StorageInfo n) {
				got[0] = new StorageInfo[] { old, n };
			}
		};
		NavPathProvider p = new NavPathProvider();
		p.setRoot(root);
		// Picking st2 while the current root exists gives the current root as the old storage.
		DirectoryActions.instance.chooseStorage(p, false, cb);
		keys("2", "Select");
		assertEquals(root, got[0][0].basePath);
		DirectoryActions.instance.chooseStorage(p, false, cb);
		// Picking the current root itself gives st2/navbr/ as the old storage, the one the
		// maps-only move made.
		keys("1", "Select");
		assertEquals(st2 + "/navbr/", got[0][0].basePath);
		System.setProperty("storage.roots", st2.getPath());
		// With st2 as the only root and true passed, the callback runs before any key is pressed
		// and gets null as the old storage.
		DirectoryActions.instance.chooseStorage(new NavPathProvider(), true, cb);
		assertNull(got[0][0]);
	}

	@Test
	public void foldersResolveBelowTheRoots() throws Exception {
		NavPathProvider p = new NavPathProvider();
		String root = st1 + "/navbr/";
		assertEquals(root, p.getFolder("app"));
		// Both app and null resolve to the root itself.
		assertEquals(root, p.getFolder(null));
		for (String name : new String[] { "maps", "atlas", "tracks", "nms", "touren", "pois", "sounds", "net", "db",
				"temp", "net/locationdb", "overlays", "media", "net/elevations", "maps/elevations" }) {
			assertEquals(root + name + "/", p.getFolder(name));
			assertEquals(root + name + "/", p.getWritableFolder(name));
			// Asking for a folder also creates it, for every name in the list.
			assertTrue(new File(root, name).isDirectory());
		}
		try {
			// Names match case by case: Maps is refused with a ParameterException.
			p.getFolder("Maps");
			fail();
		} catch (Exception e) {
			assertTrue(e instanceof ParameterException);
		}
	}

	@Test
	public void infoFileIsWrittenWithAnIdMadeOnce() throws Exception {
		int id = Settings.getInstance().getInt("id653");
		String info = read(new File(st1, "navbr/navbr.info"));
		// deviceid is the id653 setting as eight hex digits; an id of 255 gives deviceid=000000ff.
		assertTrue(info, info.startsWith(String.format("deviceid=%08x\nrestriction_max_map_width=0\n", id)));
		assertTrue(info, info.contains("applicationid=") && info.contains("storage=" + st2)
				&& info.contains("microedition.platform="));
		assertEquals("6", Settings.getInstance().getString("navbr.info version"));
		open();
		// Opening the app again keeps the id, so it is made only once.
		assertEquals(id, Settings.getInstance().getInt("id653"));
	}
}
