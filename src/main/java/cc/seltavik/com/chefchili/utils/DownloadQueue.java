/*
 * Starts a download of a DownloadItem through the system download manager, into the app's external
 * files dir or, failing that, its internal files dir. It then writes that download's id and item
 * details to the shared prefs. Each call overwrites the same keys, so the prefs only ever describe
 * the last download queued.
 */
package cc.seltavik.com.chefchili.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import java.io.File;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.DownloadItem;

/**
 * Hands downloads to the system download manager and remembers the running one in prefs
 * (downLoadId, url, dbPath, fileName, packageNumber, ebookMode...), which the download-complete
 * receiver reads.
 */
public class DownloadQueue {

    private static final String TAG = "DownloadQueue";

    private final Context context;

    public DownloadQueue(Context context) {
        // Keeps the application context rather than the caller's, so a queue made from an activity
        // does not hold that activity.
        this.context = context.getApplicationContext();
    }

    /** Starts the download of the item; throws when the download manager cannot take it. */
    public long add(DownloadItem item) throws Exception {
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm == null) {
            throw new IllegalStateException("No download manager");
        }
        // getExternalFilesDir returns null when shared storage is not available. The internal
        // files dir is then used, and whichever dir is chosen is the one stored as dbPath below.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        File target = new File(dir, item.getFileName());
        // A leftover file of the same name is deleted before queuing, so the target path is free
        // for the new download.
        if (target.exists()) {
            target.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(item.getUrl()))
                .setTitle(item.getTitle())
                .setDestinationUri(Uri.fromFile(target))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        long id = dm.enqueue(request);
        SharedPreferences prefs = GlobalApplication.getPrefs(context);
        // dbPath ends with a separator, so dbPath + fileName gives the full target path; apply()
        // updates the prefs in memory at once and writes them to disk later.
        prefs.edit()
                .putLong("downLoadId", id)
                .putString("url", item.getUrl())
                .putString("dbPath", dir.getAbsolutePath() + File.separator)
                .putString("fileName", item.getFileName())
                .putInt("packageNumber", item.getPackageNumber())
                .putBoolean("ebookMode", item.isEbook())
                .putInt("ebookId", item.getEbookId())
                .putString("updateToVersion", item.getUpdateToVersion())
                .apply();
        Log.d(TAG, "Download " + id + " queued: " + item.getUrl());
        return id;
    }
}
