package fendelor.apps.navBrowser;

import shared.onyx.io.FileIO;
import shared.onyx.util.Callback;
import shared.onyx.util.Log;
import shared.onyx.util.TextUtil;
import shared.onyx.web.WebResource;

import fendelor.apps.common.AppContext;

public class ApeMapFileHandler implements FileHandler {
	@Override
	public boolean accepts(WebResource request) {
		// Only resources with the "file" scheme whose name ends in ".apemap" are taken; the suffix
		// check is case-sensitive.
		return request.getScheme().equals("file")
				&& request.getName().endsWith(".apemap");
	}

	@Override
	public void handle(Dispatcher dispatcher, WebResource request, Callback<String> cb) {
		String src = request.getLocalPath();
		// A resource without a local path is dropped silently, and cb is not called on this or any
		// other path of this method.
		if (src == null)
			return;
		try {
			String mapRoot = FileIO.join(AppContext.getInstance().getFolder("maps"), FileIO
					.getBaseName(src));
			FileIO.mkdirs(mapRoot);
			String srcName = FileIO.getFileName(src);
			String targetPath = TextUtil.joinPath(mapRoot, srcName);
			// The map controller is deactivated before the copy, and the copy goes into
			// maps/<source base name>/<source file name>; any failure is only logged.
			AppContext.getInstance().getMapController().setActive(false);
			FileIO.copy(src, targetPath);
			DownloadedMapOpener.openDownloadedMap(targetPath);
		} catch (Exception e) {
			Log.error("#omapFile received '" + request + "'!",
					e);
		}
	}
}
