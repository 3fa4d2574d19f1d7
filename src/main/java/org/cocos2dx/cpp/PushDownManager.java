/*
 * Queues a download with the system DownloadManager, saved in the public Downloads folder under
 * the URL's last path segment.
 */
package org.cocos2dx.cpp;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

public class PushDownManager {
	private final Context context;

	public PushDownManager(Context context) {
		this.context = context;
	}

	/** Downloads the app at path into the public Downloads folder, with a notification when it completes. */
	public void pushDownAppfromOtherMarket(String path) {
		Uri uri = Uri.parse(path);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
	}
}
