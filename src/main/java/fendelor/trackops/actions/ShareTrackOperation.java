/*
 * Hands a track's path to the platform sharing service as a ShareRequest; the operation is
 * registered only on platforms that provide that service.
 */
package fendelor.trackops.actions;

import platform.core.Platform;

import shared.onyx.services.ShareRequest;
import shared.onyx.util.Assert;
import shared.onyx.util.OperationId;

import fendelor.apps.common.IApplication;
import fendelor.trackops.TrackMenu;
import fendelor.trackops.TrackOperation;
import fendelor.trackops.TrackTarget;

public class ShareTrackOperation extends TrackOperation {

	public ShareTrackOperation() {
		super(OperationId.SHARE_TRACK, new TrackMenu[]{
				TrackMenu.OpenTrackMenu,
				TrackMenu.CurrentTrackMenu});
	}

	@Override
	public boolean isAvailable() {
		return Platform.get().getSharingService() != null;
	}

	@Override
	public void execute(final IApplication app, final TrackTarget target) {
		Assert.notNull(app, "Application must not be null!");
		Assert.notNull(target, "Track must not be null!");
		// For a name-only target, getPath returns the name; this is how SavePoiOperation shares a
		// file it has written.
		Assert.notNull(target.getPath(), "Track path must not be null!");
		Assert.notNull(Platform.get().getSharingService(),
				"Sharing service must not be null!");

		Platform.get().getSharingService()
				.share(new ShareRequest(target.getPath()));
	}
}
