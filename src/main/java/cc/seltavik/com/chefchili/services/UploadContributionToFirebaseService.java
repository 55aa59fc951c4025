package cc.seltavik.com.chefchili.services;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dbConnection.DatabaseHelper;
import cc.seltavik.com.chefchili.dto.UploadRecipe;
import cc.seltavik.com.chefchili.listeners.UploadListener;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.FirebaseStorage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import backend.UserDataStore;
import listeners.CompressionListener;
import model.RecipeContribution;

/**
 * Uploads contributed recipes: the photo and the video go to storage under
 * "user_contribution/recipe_media/", the recipe to the "contributions" collection of the user-data
 * backend. A new contribution (enqueue) is first queued in the local pending-contribution table
 * and removed from it once uploaded; contributions still queued from an earlier run are uploaded
 * by startUpload (the caller then removes them). The work runs off the main thread; the listeners
 * hear about it on the main thread.
 */
public class UploadContributionToFirebaseService extends Service {

    private static final String TAG = "UploadContribution";
    private static final String MEDIA_FOLDER = "user_contribution/recipe_media/";

    /**
     * One shared thread, so jobs run one at a time in start order.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Work handed from the static entry points to the started service, in start order. */
    private static final LinkedList<Job> jobs = new LinkedList<>();

    private static class Job {
        final List<UploadRecipe> recipes;
        final CompressionListener compressionListener;
        final UploadListener uploadListener;

        Job(List<UploadRecipe> recipes, CompressionListener compressionListener, UploadListener uploadListener) {
            this.recipes = recipes;
            this.compressionListener = compressionListener;
            this.uploadListener = uploadListener;
        }
    }

    /**
     * Queues new contributions in the local database and starts their upload. The intent may carry
     * the picked video ("videoInputPath"); it is prepared into the contribution's video path before
     * the upload.
     */
    public static void enqueue(Context context, Intent intent, List<RecipeContribution> contributions, CompressionListener listener) {
        List<UploadRecipe> recipes = new ArrayList<>();
        for (RecipeContribution contribution : contributions) {
            UploadRecipe recipe = toUploadRecipe(contribution);
            // Rows are inserted on the caller's thread before the start; a failed insert gives -1.
            recipe.setLocalId(insertPending(context, contribution));
            recipes.add(recipe);
        }
        synchronized (jobs) {
            // A job's kind follows its listener: enqueue jobs carry only the compression listener
            // and go to uploadNew.
            jobs.add(new Job(recipes, listener, null));
        }
        // The video extras are read from the start that polls this job; starts and jobs pair in
        // order.
        context.startService(intent);
    }

    /** Uploads contributions that were queued in the local database earlier. */
    public static void startUpload(Context context, Intent intent, ArrayList<UploadRecipe> recipes, UploadListener listener) {
        synchronized (jobs) {
            jobs.add(new Job(recipes, null, listener));
        }
        context.startService(intent);
    }

    private static UploadRecipe toUploadRecipe(RecipeContribution contribution) {
        UploadRecipe recipe = new UploadRecipe();
        // Field names differ: the country becomes sourceApp, the app code appPrefix, and the
        // preparations steps.
        recipe.setSourceApp(contribution.getCountry());
        recipe.setAppPrefix(contribution.getAppCode());
        recipe.setAppName(contribution.getAppName());
        recipe.setAppVersion(contribution.getVersionCode());
        recipe.setUserId(contribution.getUserId());
        recipe.setStatus(contribution.getStatus());
        recipe.setRecipeName(contribution.getRecipeName());
        recipe.setSteps(contribution.getPreparations());
        recipe.setIngredients(contribution.getIngredients());
        recipe.setImagePath(contribution.getImagePath());
        recipe.setVideoPath(contribution.getVideoPath());
        recipe.setServings(contribution.getServings());
        recipe.setCookingTime(contribution.getCookingTime());
        recipe.setLanguage(contribution.getLanguage());
        return recipe;
    }

    /** Stores the contribution in the pending-contribution table; returns its row id. */
    private static int insertPending(Context context, RecipeContribution contribution) {
        ContentValues values = new ContentValues();
        values.put("name", contribution.getRecipeName());
        values.put("steps", contribution.getPreparations());
        // Ingredients are stored one per line; a null list stays null.
        values.put("ingredients", contribution.getIngredients() == null ? null : TextUtils.join("\n", contribution.getIngredients()));
        values.put("image_path", contribution.getImagePath());
        values.put("video_path", contribution.getVideoPath());
        values.put("servings", contribution.getServings());
        values.put("cooking_time", contribution.getCookingTime());
        values.put("language", contribution.getLanguage());
        values.put("user_id", contribution.getUserId());
        long timestamp = System.currentTimeMillis();
        // A timestamp that does not parse as a long, for example "abc", falls back to the current
        // time.
        try {
            timestamp = Long.parseLong(contribution.getTimestamp());
        } catch (Exception e) {
            Log.w(TAG, "No timestamp on the contribution", e);
        }
        values.put("timestamp", timestamp);
        // The long row id is cast to int.
        return (int) DatabaseHelper.getInstance(context).getWritableDatabase().insert("pending_contributions", null, values);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final Job job;
        synchronized (jobs) {
            job = jobs.poll();
        }
        if (job == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String videoInputPath = intent != null ? intent.getStringExtra("videoInputPath") : null;
        final String videoInputUri = intent != null ? intent.getStringExtra("videoInputPathUri") : null;
        executor.execute(() -> {
            if (job.compressionListener != null) {
                uploadNew(job, videoInputPath, videoInputUri);
            } else {
                uploadPending(job);
            }
            // Stopping by start id keeps the service alive while a later start's job still runs.
            mainHandler.post(() -> stopSelf(startId));
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** A new contribution: prepares the video, uploads, then removes the queued rows. */
    private void uploadNew(Job job, String videoInputPath, String videoInputUri) {
        CompressionListener listener = job.compressionListener;
        mainHandler.post(listener::onCompressionStart);
        for (UploadRecipe recipe : job.recipes) {
            // The same picked video serves every recipe of the job; a recipe with no video path,
            // or a job with no source, is sent without a video.
            if (!TextUtils.isEmpty(recipe.getVideoPath()) && (!TextUtils.isEmpty(videoInputPath) || !TextUtils.isEmpty(videoInputUri))) {
                // Set for the copy and reset in finally, whatever the outcome.
                GlobalApplication.isVideoCompressing = true;
                try {
                    prepareVideo(videoInputPath, videoInputUri, recipe.getVideoPath());
                } catch (Exception e) {
                    Log.w(TAG, "Video could not be prepared; the recipe is sent without it", e);
                    recipe.setVideoPath(null);
                } finally {
                    GlobalApplication.isVideoCompressing = false;
                }
            } else {
                recipe.setVideoPath(null);
            }
        }
        // Copying gives no progress, so 100 is posted once, after all recipes are done.
        mainHandler.post(() -> listener.onCompressionProgress(100f));
        mainHandler.post(listener::onCompressionComplete);
        try {
            // The loop stops at the first failure: rows already uploaded are deleted and the rest
            // stay queued. Progress uses integer division, so 3 recipes give 33, 66, 100.
            for (int i = 0; i < job.recipes.size(); i++) {
                UploadRecipe recipe = job.recipes.get(i);
                uploadRecipe(recipe);
                // The row is deleted after the upload, so a failure between the two steps uploads
                // that recipe again on the next run.
                GlobalApplication.getDatabase().deleteContribution(recipe.getLocalId());
                final int percent = 100 * (i + 1) / job.recipes.size();
                mainHandler.post(() -> listener.onUploadProgress(percent));
            }
            mainHandler.post(listener::onSuccess);
        } catch (Exception e) {
            // The rows stay queued, so the next start of the home screen retries them.
            Log.e(TAG, "Contribution upload failed", e);
            mainHandler.post(() -> listener.onUploadFail(e));
        }
    }

    /** Contributions queued earlier: each is uploaded on its own; complete only when all went up. */
    private void uploadPending(Job job) {
        // A failed recipe does not stop the loop, and no rows are deleted here.
        UploadListener listener = job.uploadListener;
        mainHandler.post(listener::onUploadStarted);
        mainHandler.post(() -> listener.onItemCount(job.recipes.size()));
        boolean allUploaded = true;
        try {
            for (int i = 0; i < job.recipes.size(); i++) {
                try {
                    uploadRecipe(job.recipes.get(i));
                } catch (Exception e) {
                    Log.e(TAG, "Queued contribution upload failed", e);
                    allUploaded = false;
                    mainHandler.post(() -> listener.onUploadError(e));
                }
                // Progress is a float, so 3 recipes give 33.33, 66.67, 100. An empty list posts no
                // progress but still reports finished and complete.
                final float progress = 100f * (i + 1) / job.recipes.size();
                mainHandler.post(() -> listener.onProgress(progress));
            }
        } catch (Exception e) {
            allUploaded = false;
            mainHandler.post(() -> listener.onServiceError(e));
        }
        // onUploadFinished always comes, and before onUploadComplete, which comes only when every
        // recipe went up.
        mainHandler.post(listener::onUploadFinished);
        if (allUploaded) {
            mainHandler.post(listener::onUploadComplete);
        }
    }

    /**
     * Writes the picked video to the contribution's video file. No video encoder is bundled, so
     * the video is taken over as it is rather than re-encoded smaller.
     */
    private void prepareVideo(String inputPath, String inputUri, String outputPath) throws Exception {
        // A path to an existing file wins; otherwise the content URI is opened.
        try (InputStream in = !TextUtils.isEmpty(inputPath) && new File(inputPath).exists()
                ? new FileInputStream(inputPath)
                : getContentResolver().openInputStream(Uri.parse(inputUri));
             OutputStream out = new FileOutputStream(outputPath)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream and never 0 for a non-empty buffer, so this
            // loop ends at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** Uploads the recipe's media to storage and the recipe to the backend. */
    private void uploadRecipe(UploadRecipe recipe) throws Exception {
        // The base name is shared by the image, the video and the document id: user "u7" at time
        // 1234 gives "u7_1234.jpg", "u7_1234.mp4" and document "u7_1234".
        String baseName = recipe.getUserId() + "_" + System.currentTimeMillis();
        // Media go up before the document, so a failed upload throws before anything is written to
        // "contributions".
        String imageName = uploadMedia(recipe.getImagePath(), baseName + ".jpg");
        String videoName = uploadMedia(recipe.getVideoPath(), baseName + ".mp4");
        JSONObject doc = new JSONObject();
        doc.put("user_id", recipe.getUserId());
        doc.put("recipe_name", recipe.getRecipeName());
        doc.put("category", recipe.getCategory());
        doc.put("description", recipe.getDescription());
        doc.put("steps", recipe.getSteps());
        // A null ingredient list is sent as an empty array.
        doc.put("ingredients", new JSONArray(recipe.getIngredients() == null ? new ArrayList<String>() : recipe.getIngredients()));
        doc.put("servings", recipe.getServings());
        doc.put("cooking_time", recipe.getCookingTime());
        doc.put("language", recipe.getLanguage());
        doc.put("app_name", recipe.getAppName());
        doc.put("app_version", recipe.getAppVersion());
        doc.put("source_app", recipe.getSourceApp());
        doc.put("app_prefix", recipe.getAppPrefix());
        doc.put("status", recipe.getStatus());
        // Putting a null value removes the key in org.json, so a recipe without media has no
        // "image" or "video" field.
        doc.put("image", imageName);
        doc.put("video", videoName);
        doc.put("uploaded_at", System.currentTimeMillis());
        UserDataStore.getInstance(this).set("contributions", baseName, doc);
    }

    /** Stores the file under the media folder; returns its name there, or null when there is none. */
    private String uploadMedia(String path, String name) throws Exception {
        // An empty path, a missing file or a zero-length file counts as no media.
        if (TextUtils.isEmpty(path) || !new File(path).exists() || new File(path).length() == 0) {
            return null;
        }
        // Tasks.await blocks the executor thread until the upload ends, and throws if it failed.
        Tasks.await(FirebaseStorage.getInstance().getReference().child(MEDIA_FOLDER + name).putFile(Uri.fromFile(new File(path))));
        return name;
    }
}
