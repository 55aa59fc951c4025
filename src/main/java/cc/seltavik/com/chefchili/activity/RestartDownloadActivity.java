/*
 * Restart builds a DownloadItem from values kept in SharedPreferences, adds it to a new
 * DownloadQueue and closes the screen; cancel only closes it.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import cc.seltavik.com.chefchili.dto.DownloadItem;
import cc.seltavik.com.chefchili.utils.DownloadQueue;

import com.seltavik.cc.german.R;

/**
 * Dialog-style screen opened by DownLoadComplteBroadcastReciever when a download fails: offers to
 * queue the same download (as stored by DownloadQueue) again.
 */
public class RestartDownloadActivity extends BaseNavActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_restart_download);
        findViewById(R.id.btn_restart_download).setOnClickListener(this::restartDownload);
        findViewById(R.id.btn_cancel_restart_download).setOnClickListener(v -> finish());
    }

    private void restartDownload(View v) {
        SharedPreferences prefs = getPrefs(this);
        // Missing values fall back to 0, an empty string or false. The label is always the
        // image-package downloading text, not a stored one.
        DownloadItem item = new DownloadItem(prefs.getInt("packageNumber", 0), prefs.getString("url", ""),
                prefs.getString("fileName", ""), getString(R.string.image_packages_downloading),
                prefs.getString("updateToVersion", ""), prefs.getInt("ebookId", 0), prefs.getBoolean("ebookMode", false));
        // A failure to queue is only logged, and the screen closes either way.
        try {
            new DownloadQueue(this).add(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }
}
