/*
 * Base for commands that act on one track. perform resolves a TrackTarget from the command
 * context, falling back to the track manager's current track, and passes it with the application
 * to the subclass's execute. Each subclass names the menus it appears in, which supports filters
 * on, while isEnabled only allows the operation when a track is current.
 */
package fendelor.trackops;

import shared.onyx.commands.AbstractCommand;
import shared.onyx.commands.CommandContext;
import shared.onyx.commands.CommandGroup;
import shared.onyx.lang.StringTable;
import shared.onyx.tracks.TrackData;
import shared.onyx.util.Command;
import shared.onyx.util.MessageException;
import shared.onyx.util.OperationId;

import fendelor.apps.common.AppContext;
import fendelor.apps.common.IApplication;

public abstract class TrackOperation extends AbstractCommand {
	/**
	 * The menus this operation is listed in; null or empty means every menu.
	 */
	private TrackMenu[] menus = null;

	public TrackOperation(final OperationId operationName, final TrackMenu[] menus) {
		super(operationName, CommandGroup.DEFAULT);

		this.menus = menus;
	}

	public TrackOperation(final OperationId operationName, final TrackMenu menu) {
		this(operationName, new TrackMenu[] { menu });
	}

	/**
	 * Returns null in every case, so results and failures come only through execute and the
	 * exceptions it throws.
	 */
	@Override
	public Object perform(final CommandContext ctx, final Command arguments) throws Exception {
		if (ctx == null)
			throw new Exception("Execution context must not be null!");

		final IApplication app = (IApplication) ctx.getApplication();
		if (app == null)
			throw new Exception("Context is not of type IApplication?");

		// without an explicit track target the currently opened track is used
		if (ctx.getTarget() == null || !(ctx.getTarget() instanceof TrackTarget)) {
			final TrackData track = app.getTrackManager().getCurrentTrack();

			if (track == null)
				throw new MessageException(StringTable.noTrackOpened);

			execute(app, new TrackTarget(track));
		} else {
			// An explicit target must carry a track or a name, because subclasses read one of them
			// through getTrack or getPath.
			TrackTarget trackTarget = (TrackTarget) ctx.getTarget();

			if (trackTarget.getTrack() == null && trackTarget.getName() == null)
				throw new Exception("Invalid TrackNameOrTrack!");

			execute(app, trackTarget);
		}

		return null;
	}

	public abstract void execute(IApplication app, TrackTarget target)
			throws Exception;

	/**
	 * Matches by identity against the declared menus. Example: LoadTrackOperation declares
	 * OpenTrackMenu and CurrentTrackMenu, so supports(CurrentPoiMenu) returns false.
	 */
	public boolean supports(final TrackMenu menu) {
		if (menus == null || menus.length == 0)
			return true;

		for (TrackMenu m : menus) {
			if (m == menu) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Reads the global AppContext rather than a command context, so the operation is disabled
	 * whenever no track is current, even if a named target would be passed to perform.
	 */
	@Override
	public boolean isEnabled() {
		return AppContext.current() != null
				&& AppContext.current().getTrackManager() != null
				&& AppContext.current().getTrackManager().getCurrentTrack() != null;
	}
}
