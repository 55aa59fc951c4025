/*
 * Runs as queued background work: sets the status flag, extracts each .zip in the folder in turn
 * and deletes it afterwards. The flag is cleared in a finally block, so it drops even when an
 * exception other than IOException escapes.
 */
package cc.seltavik.com.chefchili.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks the downloaded image packages (zip files in the download folder "dbPath") into that
 * folder and deletes each zip once unpacked. "unzippingStatus" is true while it works; afterwards
 * the unzipped count catches up with the downloaded count.
 */
public class UnzipService extends JobIntentService {
    private static final String TAG = "UnzipService";

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        SharedPreferences prefs = getSharedPreferences("ccSharedPreference", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("unzippingStatus", true).apply();
        try {
            File folder = new File(prefs.getString("dbPath", getFilesDir().getPath() + File.separator));
            // The suffix test ignores case, so "PACK.ZIP" is included; listFiles returns null when
            // the folder is missing or not a directory.
            File[] packages = folder.listFiles((dir, name) -> name.toLowerCase().endsWith(".zip"));
            boolean allUnzipped = true;
            if (packages != null) {
                for (File zip : packages) {
                    try {
                        unzip(zip, folder);
                        zip.delete();
                    } catch (IOException e) {
                        // A failed zip stays on disk, and the loop goes on with the others.
                        allUnzipped = false;
                        Log.w(TAG, "Could not unzip " + zip.getName(), e);
                    }
                }
            }
            if (allUnzipped) {
                // The unzipped count is copied from the downloaded count only when every zip
                // succeeded, so one failure leaves the two counts apart.
                prefs.edit().putInt("ImagePackagesUnzipCount", prefs.getInt("ImagePackagesDownloadedCount", 0)).apply();
            }
        } finally {
            prefs.edit().putBoolean("unzippingStatus", false).apply();
        }
    }

    private static void unzip(File zip, File target) throws IOException {
        // The trailing separator stops a sibling such as ".../img2" from passing the prefix test
        // for ".../img".
        String targetPath = target.getCanonicalPath() + File.separator;
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(target, entry.getName());
                // Canonical paths resolve "..": entry "../a.png" under /data/files/img/ becomes
                // /data/files/a.png and fails the test. The whole zip then counts as failed, and
                // entries already written stay in place.
                if (!out.getCanonicalPath().startsWith(targetPath)) {
                    throw new IOException("Entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Creates the parent folders for file entries whose folders have no entry of their
                // own in the zip.
                out.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        os.write(buffer, 0, read);
                    }
                }
            }
        }
    }
}
