package cc.seltavik.com.chefchili.userChannel.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.FirebaseStorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import listeners.CompressionListener;

/**
 * Prepares a channel post's video and uploads it to storage. The intent carries the picked video
 * ("videoInputPath", "videoInputPathUri"), the file to prepare it into ("videoOutputPath") and its
 * storage path ("storagePhotoPath"). The work runs off the main thread; the listener hears the
 * compression and upload steps on the main thread.
 */
public class CompressAndUploadChannelVideoService extends Service {

    private static final String TAG = "ChannelVideoUpload";

    /**
     * A static single thread means videos are prepared and uploaded one at a time, in start order,
     * even across service instances.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Listeners handed from startUpload to the started service, in start order. */
    private static final LinkedList<CompressionListener> listeners = new LinkedList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void startUpload(Context context, Intent intent, CompressionListener listener) {
        synchronized (listeners) {
            // The listener is queued before startService because onStartCommand runs later and
            // takes it from the queue. Listeners and starts are paired only by order.
            listeners.add(listener);
        }
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final CompressionListener listener;
        synchronized (listeners) {
            // Each start takes the oldest queued listener. A redelivered or extra start with
            // nothing queued gets null.
            listener = listeners.poll();
        }
        // With no listener or no intent there is nobody to report to and nothing to read, so only
        // this start id is stopped.
        if (listener == null || intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String inputPath = intent.getStringExtra("videoInputPath");
        final String inputUri = intent.getStringExtra("videoInputPathUri");
        final String outputPath = intent.getStringExtra("videoOutputPath");
        final String storagePath = intent.getStringExtra("storagePhotoPath");
        executor.execute(() -> {
            try {
                mainHandler.post(listener::onCompressionStart);
                // The flag is cleared in finally so a failed copy does not leave it set.
                GlobalApplication.isVideoCompressing = true;
                try {
                    prepareVideo(inputPath, inputUri, outputPath);
                } finally {
                    GlobalApplication.isVideoCompressing = false;
                }
                // The copy reports no steps, so progress goes straight to 100 once it is done.
                mainHandler.post(() -> listener.onCompressionProgress(100f));
                mainHandler.post(listener::onCompressionComplete);
                // Tasks.await blocks this executor thread until the upload ends and throws if it
                // fails. It must not run on the main thread.
                Tasks.await(FirebaseStorage.getInstance().getReference().child(storagePath).putFile(Uri.fromFile(new File(outputPath))));
                mainHandler.post(() -> listener.onUploadProgress(100));
                mainHandler.post(listener::onSuccess);
            } catch (Exception e) {
                Log.e(TAG, "Video upload failed", e);
                mainHandler.post(() -> listener.onUploadFail(e));
            }
            // This runs after success and after failure. Stopping by startId keeps the service
            // alive if a newer start is still pending.
            mainHandler.post(() -> stopSelf(startId));
        });
        // The service is not restarted after the process dies; the queued listeners would be gone
        // by then anyway.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Writes the picked video to the output file. No video encoder is bundled, so the video is
     * taken over as it is rather than re-encoded smaller.
     */
    private void prepareVideo(String inputPath, String inputUri, String outputPath) throws Exception {
        // A path to an existing file takes priority; otherwise the content uri is opened through
        // the resolver.
        try (InputStream in = !TextUtils.isEmpty(inputPath) && new File(inputPath).exists()
                ? new FileInputStream(inputPath)
                : getContentResolver().openInputStream(Uri.parse(inputUri));
             OutputStream out = new FileOutputStream(outputPath)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
