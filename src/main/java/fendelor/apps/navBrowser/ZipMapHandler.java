/*
 * Handles ZIP resources by unzipping them into the temp folder with a progress dialog, then
 * looking for the first ".map" entry. That entry is sent back through the dispatcher as a new
 * resource, so a map handler further down the chain stores it. A ZIP without a ".map" entry raises
 * NoMapFileException from the extraction callback. Errors thrown while handling are logged, and
 * the finally block hides the progress dialog.
 */
package fendelor.apps.navBrowser;

import shared.onyx.archive.ZipProvider;
import shared.onyx.io.ArchiveContents;
import shared.onyx.io.FileItem;
import shared.onyx.io.ProgressListener;
import shared.onyx.microedition.lcdui.ProgressDialog;
import shared.onyx.util.Callback;
import shared.onyx.util.Holder;
import shared.onyx.util.Log;
import shared.onyx.util.Unzipper;
import shared.onyx.web.WebResource;

import fendelor.apps.common.AppEnvironment;

public class ZipMapHandler implements FileHandler
{
	private AppEnvironment appEnv;
	private ZipProvider zipSource;

	public ZipMapHandler(AppEnvironment appEnv, ZipProvider zipSource)
	{
		this.appEnv = appEnv;
		this.zipSource = zipSource;
	}

	@Override
	public boolean accepts(WebResource request)
	{
		// Without a ZipProvider no ZIP is accepted, so it falls through to later handlers.
		if (zipSource == null)
			return false;
		return request.isZip();
	}

	/**
	 * Protected so a subclass can provide a different progress dialog.
	 */
	protected ProgressDialog createProgressDialog()
	{
		return new ProgressDialog();
	}

	@Override
	public void handle(final Dispatcher dispatcher, final WebResource request, final Callback<String> callback)
	{
		final ProgressDialog progress = createProgressDialog();
		try
		{
			final String src = request.getLocalPath();
			String tmp = appEnv.getFolder("temp");
			progress.init("Unzip", request.getName(), "");
			progress.setVisible(true);
			new Unzipper(zipSource, tmp, src)
			{
				@Override
				protected void onExtracted(String tmpDir, Holder<ArchiveContents> contents) throws Exception
				{
					handleExtracted(dispatcher, tmpDir, contents.get(), callback);
				}
			}.withProgress(new ProgressListener()
			{
				@Override
				public boolean onProgress(int contentSize, FileItem entry)
				{
					// contentSize is shown against a fixed maximum of 100.
					progress.setProgress(contentSize, 100);
					return false;
				}
			}).start();
		}
		catch (Exception e)
		{
			Log.error("#fileReceived", e);

		}
		finally
		{
			// Runs once start() returns or throws, so the dialog is hidden on every path.
			progress.setVisible(false);
		}
	}

	private void handleExtracted(Dispatcher dispatcher, String tmpDir, ArchiveContents contents,
			Callback<String> callback) throws Exception
	{
		ArchiveContents.Entry mapEntry = contents.findByExtension(".map");
		if (mapEntry == null)
			throw new NoMapFileException("No supported file found within ZIP. "
					+ "Expected *.map! '" + contents + "'");
		// The dispatcher that was passed in is passed on, so the extracted file goes back through
		// the same handler chain.
		dispatcher.handle(dispatcher, new WebResource(mapEntry.path), callback);
	}

	public static class NoMapFileException extends Exception
	{
		public NoMapFileException(String message)
		{
			super(message);
		}
	}
}
