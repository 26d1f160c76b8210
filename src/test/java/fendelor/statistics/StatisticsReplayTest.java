/*
 * Runs the app on a replayed GPX track and checks the statistics values read by position from
 * ServiceLocator: the recorded figures from the fixes and the live figures from the reference
 * track. open() gives each call a new temporary storage and, if asked, the replay file; the after
 * hook clears gps.replay so later tests start without it. Tests then set a reference track, either
 * the replay itself or the three-point b.trk, and the live values follow whichever was set last,
 * also when it arrives mid-recording or before any fix.
 */
package fendelor.statistics;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.time.Instant;
import java.util.Locale;

import javax.microedition.a.v;

import org.junit.After;
import org.junit.Test;

import shared.onyx.microedition.lcdui.ListScreen;
import shared.onyx.tracks.TrackData;
import shared.onyx.tracks.TrackFormats;
import shared.onyx.util.Tasks;
import fendelor.apps.common.App;
import fendelor.apps.common.AppContext;
import fendelor.statistics.value.*;

public class StatisticsReplayTest {
    /** 21 fixes 111 m apart heading north, 30 s apart: up 2 m a fix to 530, a 40 m jump at fix 7, down to 520; heart rate 120 + i, 0 at fix 3. */
    private static File writeReplay(File dir) throws Exception {
        StringBuilder gpx = new StringBuilder("<gpx version=\"1.1\" xmlns=\"http://www.topografix.com/GPX/1/1\"><trk><trkseg>");
        // Altitude is 500 + 2i up to i = 15 (530), then 560 - 2i down to 520 at i = 20; fix 7 gets
        // 40 more, 514 + 40 = 554.
        for (int i = 0; i <= 20; i++)
            gpx.append(String.format(Locale.ROOT, "<trkpt lat=\"%.3f\" lon=\"11\"><ele>%d</ele><time>%s</time>"
                    + "<extensions><hr>%d</hr></extensions></trkpt>", 47 + i * 0.001,
                    (i <= 15 ? 500 + 2 * i : 560 - 2 * i) + (i == 7 ? 40 : 0),
                    Instant.ofEpochSecond(1700000000L + 30 * i), i == 3 ? 0 : 120 + i));
        File file = new File(dir, "replay.gpx");
        Files.write(file.toPath(), gpx.append("</trkseg></trk></gpx>").toString().getBytes("UTF-8"));
        return file;
    }

    /** b.trk: 900, 950, 920 m, 556 m and 5 minutes apart; heart rate 150, 170, 180: splits of 160 and 180. */
    private static void loadSecondTrack(File dir) throws Exception {
        File b = new File(dir, "b.trk");
        // Each P line holds latitude, longitude, altitude, time in ms and heart rate; 300000 ms is
        // the 5 minutes between points.
        Files.write(b.toPath(), "P 47 11 900 0 150\nP 47.005 11 950 300000 170\nP 47.01 11 920 600000 180\n".getBytes());
        AppContext.getInstance().getActivityData()
                .setReferenceTrack(TrackData.read(TrackFormats.getInstance().get(false, true), b.getPath()));
    }

    /** Opens the app on a new storage, replaying writeReplay's fixes if asked; returns the storage. */
    private static File open(boolean replay) throws Exception {
        // A new directory on every call, so no two opens share storage.
        File dir = Files.createTempDirectory("stats").toFile();
        System.setProperty("storage.roots", dir.getPath());
        if (replay)
            System.setProperty("gps.replay", writeReplay(dir).getPath());
        new App().open(new String[0]);
        return dir;
    }

    private static int value(int position) {
        return ServiceLocator.getInstance().get(position).getValue();
    }

    @After
    public void stopReplay() {
        System.clearProperty("gps.replay");
    }

    @Test
    public void valuesFollowTheReplayFromTheStart() throws Exception {
        File dir = open(true);
        // Runs the queued replay before anything is read.
        Tasks.runPending();
        // Before any reference track is set, the live distance shows "--".
        assertEquals("--", ServiceLocator.getInstance().get(DistanceLiveValue.instance).getDisplayValue());
        // the track shown after the replay: the live values read it with the last fix
        AppContext.getInstance().getActivityData()
                .setReferenceTrack(TrackData.read(TrackFormats.getInstance().get(false, true), System.getProperty("gps.replay")));

        assertEquals(520, value(AltitudeValue.instance));
        assertEquals(530, value(MaxAltitudeValue.instance)); // the jump to 554 is filtered
        assertEquals(554, value(MaxAltitudeLiveValue.instance));
        assertEquals(504, value(MinAltitudeValue.instance)); // valid from the third fix
        assertEquals(500, value(MinAltitudeLiveValue.instance));
        assertEquals(68, value(AltitudeGainValue.instance));
        // Live loss 48 comes from the reference track with the jump kept: 554 down to 516 is 38,
        // and 530 down to 520 is 10.
        assertEquals(48, value(AltitudeLossLiveValue.instance));
        assertEquals(140, value(HeartRateValue.instance));
        assertEquals(140, value(HeartRateMaxValue.instance));
        // 120 + i over 21 fixes sums to 2730; dropping the 123 at fix 3 leaves 2607 over 20
        // readings, 130 in integer division.
        assertEquals(2607 / 20, value(HeartRateAverageValue.instance)); // the 0 is skipped
        // 20 steps of 0.001 degree of latitude, about 111 m each, give 2223 m.
        assertEquals(2223, value(DistanceValue.instance));
        assertEquals(2223, value(StartDistanceValue.instance));
        // At the last fix nothing of the reference track lies ahead.
        assertEquals(0, value(EndDistanceValue.instance));
        // The fixes run due north.
        assertEquals(0, value(HeadingValue.instance));
        assertEquals(133, value(SpeedValue.instance));
        // Fixes 8 to 17 span 9 intervals of 30000 ms, giving 270000.
        assertEquals(270000, value(LapSplitValue.instance)); // second kilometre: fixes 8 to 17
        assertEquals(90000, value(LapSplitLiveValue.instance));

        // Key 5 opens the statistics list, whose 23 rows each carry a label and a value.
        v.getCurrent().key("5");
        ListScreen statistics = (ListScreen) v.getCurrent();
        // 2223 m is shown in kilometres as 2.223.
        assertEquals("Strecke: 2.223", statistics.getString(DistanceValue.instance));
        assertEquals(23, statistics.size());

        loadSecondTrack(dir); // the live figures follow the new reference
        // From b.trk: the gain is 950 - 900 = 50, the minimum altitude 900 and the maximum heart
        // rate 180, and each split is the 300000 ms between points.
        assertEquals(50, value(AltitudeGainLiveValue.instance));
        assertEquals(900, value(MinAltitudeLiveValue.instance));
        assertEquals(180, value(HeartRateMaxLiveValue.instance));
        assertEquals(300000, value(LapSplitLiveValue.instance));
    }

    @Test
    public void aTrackLoadedWhileRecordingKeepsTheCurrentLap() throws Exception {
        File dir = open(true);
        // The runnable queues itself again until its 20th run, which loads b.trk, so the reference
        // track arrives only after the replay's fixes.
        Tasks.runAsync(new Runnable() { // one step after each fix: the track comes after the 20th
            int fixes;

            public void run() {
                try {
                    if (++fixes < 20)
                        Tasks.runAsync(this);
                    else
                        loadSecondTrack(dir);
                } catch (Exception e) {
                    // Runnable.run cannot throw checked exceptions, so the load failure is
                    // wrapped.
                    throw new RuntimeException(e);
                }
            }
        });
        Tasks.runPending();
        // The recorded split keeps the replay's 270000 while the live split switches to b.trk's
        // 300000.
        assertEquals(270000, value(LapSplitValue.instance));
        assertEquals(300000, value(LapSplitLiveValue.instance));
    }

    @Test
    public void aTrackLoadedBeforeAnyFixShowsItsLiveValues() throws Exception {
        // No replay, so b.trk is the only data.
        File dir = open(false);
        Tasks.runPending();
        loadSecondTrack(dir);
        // The loss is 950 down to 920, 30.
        assertEquals(30, value(AltitudeLossLiveValue.instance));
        assertEquals(950, value(MaxAltitudeLiveValue.instance));
        assertEquals(170, value(HeartRateAverageLiveValue.instance));
        // 0.01 degree of latitude from the first to the last point is about 1111 m, shown as
        // 1.111.
        assertEquals("1.111", ServiceLocator.getInstance().get(DistanceLiveValue.instance).getDisplayValue());
        // Without a fix, the live altitude shows "--".
        assertEquals("--", ServiceLocator.getInstance().get(AltitudeLiveValue.instance).getDisplayValue());
    }
}
