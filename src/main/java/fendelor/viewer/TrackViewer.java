package fendelor.viewer;

import javax.microedition.a.ab;
import javax.microedition.a.as;
import javax.microedition.a.o;
import javax.microedition.a.p;
import javax.microedition.a.v;

import shared.onyx.lang.StringTable;
import shared.onyx.tracks.TrackData;
import shared.onyx.tracks.TrackFormats;
import fendelor.apps.common.AppDisplay;
import fendelor.ui.Navigation;

/**
 * Shows a track on the display: its name, length, duration and number of points. Back returns
 * to the screen it covered.
 */
public class TrackViewer implements p {
    private final AppDisplay display;

    public TrackViewer(AppDisplay display) {
        this.display = display;
    }

    public void showTrack(TrackData track) {
        ab form = new ab(track.getName());
        form.b(new as(StringTable.distanceLabel, Math.round(track.getDistance()) + " m"));
        form.b(new as(StringTable.durationLabel, track.getDuration() / 1000 + " s"));
        form.b(new as("Punkte", String.valueOf(track.getPointCount())));
        form.a(Navigation.BACK);
        form.a(this);
        display.show(form);
    }

    /** Reads the file, TRK or GPX by its extension, and shows it. */
    public void showFile(TrackFile file) {
        showTrack(TrackData.read(TrackFormats.getInstance().get(false, true), file.path));
    }

    public void a(o command, v displayable) {
        displayable.hide();
    }
}
