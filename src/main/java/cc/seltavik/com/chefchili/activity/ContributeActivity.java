/*
 * Collects a recipe contribution: ingredients typed into a form, preparation or method steps
 * stored through AppDatabase, an optional photo and an optional video, then validates everything
 * and hands one RecipeContribution to UploadContributionToFirebaseService. onCreate gates the
 * screen, binds the layout, clears any stored steps and loads suggestions. The form moves from the
 * ingredient panel to a step panel through updateInputMode, and only once at least one ingredient
 * exists. Media return through onActivityResult, where images are copied into the media dir,
 * rescaled and re-saved as JPEG. Submission runs submitRecipe, an optional login,
 * checkIngredientsUsed, buildContribution and uploadContribution, whose listener callbacks drive
 * the progress dialogs and finish the screen.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.Ingredient;
import cc.seltavik.com.chefchili.services.UploadContributionToFirebaseService;
import cc.seltavik.com.chefchili.utils.UserUtils;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.AppGuard;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.FilePathResolver;
import cc.seltavik.com.chefchili.utils.BitmapUtils;

import com.seltavik.cc.german.R;

import database.AppDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.databinding.ContributeBinding;

import model.PreparationStep;
import model.RecipeContribution;

import listeners.LoginCallback;
import listeners.CompressionListener;

import adapters.IngredientListAdapter;
import dragdrop.DragDropStepAdapter;
import tasks.BackgroundTask;

/**
 * Holds all form state in fields shared by the click handlers, the activity-result handler and the
 * upload callbacks, so those fields are written and read across many methods rather than passed
 * along.
 */
public class ContributeActivity extends BaseNavActivity {

    /**
     * Raw list of Ingredient objects, filled only by addIngredient and never holding two names
     * that match case-insensitively after trimming; its size gates updateInputMode, submitRecipe
     * and the used-ingredient check.
     */
    public List ingredients;
    /**
     * Created when the first ingredient is added; later additions only notify it, because the list
     * object it wraps stays the same.
     */
    public IngredientListAdapter ingredientAdapter;
	
    /**
     * Values of inputMode; updateInputMode switches on them to choose which step panel is visible
     * and whether J is enabled.
     */
    private static final int INPUT_MODE_HIDDEN = 0;
    private static final int INPUT_MODE_PREPARATION = 1;
    private static final int INPUT_MODE_METHOD = 2;
    /**
     * Permission request codes; onRequestPermissionsResult maps each one back to the launcher that
     * asked for it, so all four must stay distinct.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 3256;
    private static final int REQUEST_READ_STORAGE_PERMISSION = 3257;
    private static final int REQUEST_CAMERA_FOR_VIDEO_PERMISSION = 3258;
    private static final int REQUEST_READ_STORAGE_FOR_VIDEO_PERMISSION = 3259;
    /**
     * Passed to setResult only on the path where a user was already signed in when submitting.
     */
    private static final int MODIFY_CONTRIBUTION = 713;

    /**
     * Starts hidden, and resetForm returns it here, which keeps J disabled until a step mode is
     * chosen again.
     */
    private int inputMode = INPUT_MODE_HIDDEN;
    /**
     * An empty string means no photo: compressAndSaveImage returns at once and buildContribution
     * leaves the image path unset.
     */
    private String imagePath = "";
    /**
     * Set to a fresh empty .mp4 temp file in each video result branch and sent as the model's
     * video path; the chosen video's own location is held in mediaUri and mediaPath.
     */
    private String videoFilePath;
    private Activity hostActivity;
    private ProgressDialog progressDialog;

    private ContributeBinding binding;
    private AlertDialog uploadDialog;
    /**
     * True from onCompressionStart until onSuccess; onUploadCancel reads it to choose between
     * offering wait-or-background and a plain dismiss.
     */
    private boolean uploading;
    private Bundle extras;
    /**
     * Set by launchVideoCamera before capture, or by the video result branches; both are passed to
     * the upload service as intent extras and cleared by resetForm.
     */
    private Uri mediaUri;
    private String mediaPath;
    /**
     * Small bitmap returned in the camera result extras; when non-null, compressAndSaveImage
     * writes it as is instead of decoding the file. Each image result resets it first.
     */
    private Bitmap pendingBitmap = null;
    private SharedPreferences prefs;
    /**
     * Reloaded from the database in submitRecipe; checkIngredientsUsed and buildContribution both
     * read it after that reload.
     */
    private List preparationSteps;
    /**
     * Replaced in initData by the database suggestions and used later as the Q adapter source.
     */
    private ArrayList suggestedItems = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When access is refused, the activity has already been finished, so returning here skips
        // binding and no views or listeners are set up.
        if (handleAccessDenied()) {
            return;
        }
        // The order matters: initData and bindListeners both dereference binding, which only
        // exists after bindLayout.
        bindLayout();
        initData();
        bindListeners();
    }

    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.contribute_recipe);
    }

    private void initData() {
        hostActivity = this;
        // May be null when the launching intent carries no extras; the recipe-name check below
        // guards that.
        extras = this.getIntent().getExtras();
        prefs = getPrefs(this);

        setupToolbar(getString(R.string.sub_title_contribute));

        // Load ads
         if  (!GlobalApplication.isAdFree(prefs)) {
             try {
                 loadAdContainer();
             } catch (Exception ex) {
                 ex.printStackTrace();
             }
         }

        // Ensure cursor starts at end
        binding.p0.setSelection(binding.p0.length());

        // Fetched on the UI thread; the adapter built from it is attached only later, in
        // setupAutoCompleteAdapters.
        suggestedItems = AppDatabase.getInstance(this).getSuggestions();

        // With a default of "", getString returns the stored name or "" whenever extras exist, so
        // p0 receives either the passed name or an empty string.
        if (extras != null && extras.getString("recipe_name", "") != null) {
            binding.p0.setText(extras.getString("recipe_name", ""));
        }

        // Stored steps from an earlier session are cleared before new ones are added;
        // finishContribution, confirmExit and resetForm perform the same clear.
        AppDatabase.getInstance(this).clear();
        // Fills R's suggestions on a background task; its onPostExecute relies on hostActivity,
        // which was assigned above.
        new IngredientLoader(this).execute();

        // Add servings list
        String[] servings = {"2", "4", "6", "8"};
        ArrayAdapter<String> servingAdapter = new ArrayAdapter<String>(this, R.layout.one_item_unit, servings);
        binding.t0.setAdapter(servingAdapter);
        // Both lists must be non-null before showIngredientInput and any click handler runs, since
        // addIngredient and updateInputMode read ingredients.
        ingredients = new ArrayList();
        preparationSteps = new ArrayList();
        showIngredientInput();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each code relaunches the action that triggered the request once it is granted. On
        // denial, and only on Marshmallow or later, AppUtils.showPermissionDenied receives a
        // preference key; both camera codes share one key and both storage codes share the other.
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchCamera();
                } else if (AppUtils.isMarshmallowOrAbove()) {
                    AppUtils.showPermissionDenied(this, "camera_permission_deny_count", R.string.permission_camera_msg);
                }
                break;
            case REQUEST_READ_STORAGE_PERMISSION:
                // The photo-library case reads the first two results and needs both granted, while
                // the video-library case below checks only the first.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    launchImagePicker();
                } else if (AppUtils.isMarshmallowOrAbove()) {
                    AppUtils.showPermissionDenied(this, "storage_permission_deny_count", R.string.permission_storage_msg);
                }
                break;
            case REQUEST_CAMERA_FOR_VIDEO_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchVideoCamera();
                } else if (AppUtils.isMarshmallowOrAbove()) {
                    AppUtils.showPermissionDenied(this, "camera_permission_deny_count", R.string.permission_camera_msg);
                }
                break;
            case REQUEST_READ_STORAGE_FOR_VIDEO_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchVideoPicker();
                } else if (AppUtils.isMarshmallowOrAbove()) {
                    AppUtils.showPermissionDenied(this, "storage_permission_deny_count", R.string.permission_storage_msg);
                }
        }
    }

    /**
     * Request codes for startActivityForResult; onActivityResult switches on exactly these four
     * values.
     */
    static final int REQUEST_IMAGE_CAPTURE = 224;
    static final int REQUEST_SELECT_IMAGE_FILE = 532;
    private final int initialState = 0;
    private static final int REQUEST_VIDEO_CAPTURE = 225;
    private static final int REQUEST_SELECT_VIDEO_FILE = 533;


    final void showMediaPicker() {
        // Item order is relied upon: handlePhotoSourceChoice treats index 0 as camera, 1 as
        // library and 2 as cancel.
        CharSequence[] items = new CharSequence[]{
                getString(R.string.take_photo),
                getString(R.string.choose_photo_from_library),
                getString(R.string.cancel_title_case)
        };

        new AlertDialog.Builder(this)
                .setTitle(R.string.add_photo_msg)
                .setItems(items, (dialog, which) -> handlePhotoSourceChoice(dialog, which))
                .show();
    }

    /**
     * When a permission is held the launch happens at once; otherwise the request goes out and
     * onRequestPermissionsResult launches after the grant.
     */
    private void handlePhotoSourceChoice(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                if (AppUtils.hasCameraPermission(this)) {
                    launchCamera();
                } else {
                    AppUtils.requestCameraPermission(this, REQUEST_CAMERA_PERMISSION);
                }
                break;
            case 1:
                if (AppUtils.hasStoragePermission(this)) {
                    launchImagePicker();
                } else {
                    AppUtils.requestStoragePermission(this, REQUEST_READ_STORAGE_PERMISSION);
                }
                break;
            case 2:
                dialog.dismiss();
                break;
        }
    }

    private void launchCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no app able to handle capture, resolveActivity returns null and the tap does
        // nothing, with no message shown.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // No EXTRA_OUTPUT is passed, so the camera returns only a small bitmap under "data" in
            // the result extras, which onActivityResult keeps in pendingBitmap.
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }
    }

    private void launchImagePicker() {
        // The picker result comes back under REQUEST_SELECT_IMAGE_FILE, where the URI scheme
        // decides how the image is copied.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(
                intent,
                getString(R.string.select_file_msg)), REQUEST_SELECT_IMAGE_FILE);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_IMAGE_CAPTURE:
                if (resultCode == Activity.RESULT_OK) {
                    // Dropped first so a bitmap from an earlier capture is never written into this
                    // new file.
                    pendingBitmap = null;
                    try {

                        // An empty .jpg is created in the media dir; compressAndSaveImage then
                        // fills it from pendingBitmap, since the camera was given no output file.
                        final File photo = createImageFile();
                        imagePath = photo.getAbsolutePath();
                        if (data != null && data.getExtras() != null)
                            pendingBitmap = (Bitmap) data.getExtras().get("data");
                        // The order matters: the file is written first, then read back for the
                        // preview, then announced to the media scanner.
                        compressAndSaveImage(imagePath);
                        showImagePreview(imagePath);
                        scanMediaFile(imagePath);

                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                break;

            case REQUEST_VIDEO_CAPTURE:
                if (resultCode == Activity.RESULT_OK) {
                    try {

                        final File video = createVideoFile();
                        videoFilePath = video.getAbsolutePath();

                        // When launchVideoCamera set a FileProvider URI, that URI and its path are
                        // kept; otherwise the URI returned by the camera app and its resolved path
                        // are used.
                        if (mediaUri == null) {
                            mediaUri = data.getData();
                            mediaPath = FilePathResolver.getPath(this,  data.getData());
                        }
                         showVideoThumbnail(mediaUri, mediaPath);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;

            case REQUEST_SELECT_VIDEO_FILE:
                if (resultCode == Activity.RESULT_OK) {
                    try {

                        // The temp file is only a name for the model's video path; the picked
                        // media itself is tracked through mediaUri and mediaPath.
                        final File video = createVideoFile();
                        // A picked video replaces any earlier URI and path only once it passes
                        // the unsupported-format check; a rejected one is neither shown nor sent.
                        final String pickedPath = FilePathResolver.getPath(this,  data.getData());

                        if (!AppUtils.isSupportedMedia(this, pickedPath)) {
                            AppUtils.showToast(this, this.getResources().getString(R.string.msg_unsupported_media_format));
                            return;
                        }

                        videoFilePath = video.getAbsolutePath();
                        mediaUri = data.getData();
                        mediaPath = pickedPath;

                        showVideoThumbnail(mediaUri, mediaPath);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;

            case REQUEST_SELECT_IMAGE_FILE:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                         // Cleared so compressAndSaveImage decodes the picked file rather than
                         // reusing a camera bitmap.
                         pendingBitmap = null;

                        Uri fileUri = data.getData();

                        // A rejected format stops here, leaving imagePath and the preview as they
                        // were.
                        if (AppUtils.isUnsupportedMediaFormat(this, fileUri)) {
                            AppUtils.showToast(this, this.getResources().getString(R.string.msg_unsupported_media_format));
                            return;
                        }

                        // Get Real Path for image from media content
                        if (fileUri.getScheme().equalsIgnoreCase("content")) {

                            // The copy runs on BackgroundTask behind a non-cancelable dialog;
                            // compress and preview happen in onPostExecute, after imagePath has
                            // been set off the UI thread.
                            final ProgressDialog progress = new ProgressDialog(this);
                            progress.setMessage(getString(R.string.loading_data));
                            progress.setCancelable(false);
                            new BackgroundTask(){
                                @Override
                                protected void onPreExecute() {
                                    progress.show();
                                }

                                @Override
                                protected void doInBackground() {
                                    // URIs starting with the checked prefix are resolved by
                                    // resolveDriveFile into a new file; only the path part of the
                                    // PathInfo is used afterwards.
                                    if (data.getDataString().startsWith("content://com.google.android")) {
                                        String filepath= AppUtils.resolveDriveFile(fileUri, AppUtils.createFileName(), ContributeActivity.this);
                                        AppUtils.PathInfo info = new AppUtils.PathInfo(filepath, "0");
                                        imagePath = info.path;
                                    } else {

                                        // Other content URIs are copied to cache and then into the
                                        // media dir; if the second copy fails, imagePath keeps the
                                        // cache path.
                                        imagePath = AppUtils.copyUriToCache(fileUri, ContributeActivity.this);

                                        // copy file to media dir
                                        final String newPath = AppUtils.getMediaDir(ContributeActivity.this).getAbsolutePath()+"/"+ AppUtils.createFileName();
                                        if (AppUtils.copyFile(new File(imagePath), new File(newPath))) {
                                            imagePath = newPath;
                                        }
                                    }
                                }

                                @Override
                                protected void onPostExecute() {
                                    progress.dismiss();
                                    compressAndSaveImage(imagePath);
                                    showImagePreview(imagePath);
                                }
                            }.execute();

                        } else if (fileUri.getScheme().equalsIgnoreCase("file")) {

                             // A file URI is turned into a plain path by stripping the scheme. The
                             // image is copied to the media dir and processed there, so the user's
                             // own file stays as it was.
                             String sourcePath = data.getDataString().replace("file://", "");
                             imagePath = AppUtils.getMediaDir(this).getAbsolutePath() + "/" + AppUtils.createFileName();
                             // On copy failure imagePath becomes empty, so compressAndSaveImage
                             // returns at once and buildContribution sends no image.
                             if (!AppUtils.copyFile(new File(sourcePath), new File(imagePath))) {
                                 imagePath = "";
                             }
                             compressAndSaveImage(imagePath);
                             showImagePreview(imagePath);
                        } else {
                             // For any other scheme the image is only copied to cache; this branch
                             // runs neither compress nor preview.
                             imagePath = AppUtils.copyUriToCache(fileUri, this);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Overwrites the file at imagePath with a JPEG at quality 95. The source is pendingBitmap as
     * it is when set; otherwise the file is decoded as RGB_565, falling back to a sampled decode,
     * and scaled to 450 wide with the aspect kept.
     */
    private void compressAndSaveImage(String imagePath) {

        if (imagePath == null || imagePath.equalsIgnoreCase(""))
            return;

        // Scale bitmap proportionally to 450 width
        int newH, newW;
        newW = 450;
        try {
            Bitmap bm = pendingBitmap;
            Bitmap decoded = null;
            if (bm == null) {
                // Load image
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                try {
                    if (!imagePath.equalsIgnoreCase("")) {
                        binding.K.destroyDrawingCache();
                        decoded = BitmapFactory.decodeFile(imagePath, options);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Fall back to a resampled load
                if (decoded == null) {
                    final BitmapUtils.ScaleMode mode = BitmapUtils.ScaleMode.FIT;
                    decoded = BitmapUtils.decodeSampledBitmap(imagePath, newW, newW, mode);
                }

                // Multiplying before dividing keeps integer precision: a 1200x900 image gives 900
                // * 450 / 1200 = 337, so the result is 450x337.
                newH = (decoded.getHeight() * newW / decoded.getWidth());
                // scaleBitmap takes height before width, matching the newH, newW order here.
                bm = scaleBitmap(decoded, newH, newW);
            }

            // Keeps everything up to and including the last slash, so "/a/b/c.jpg" yields the
            // directory "/a/b/", created if absent.
            final File parentDir = new File(imagePath.substring(0, imagePath.lastIndexOf("/") + 1));

            if (!parentDir.exists()) {
                parentDir.mkdirs();
            }

            // Compress image
            try {
                final FileOutputStream fOut = new FileOutputStream(new File(imagePath));
                // A recycled bitmap is not written, but the stream is still flushed and closed,
                // which leaves the file truncated to zero bytes.
                if (!bm.isRecycled()) {
                    bm.compress(Bitmap.CompressFormat.JPEG, 95, fOut);
                }
                fOut.flush();
                fOut.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Recycle bitmaps
            if (decoded != null)
               decoded.recycle();

            if (bm != null && !bm.isRecycled())
                bm.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes in two passes, first bounds only and then a sampled decode sized to K, and sets a
     * 100x100 scaled copy on K.
     */
    private void showImagePreview(String imagePath) {
        final int targetWidth = binding.K.getWidth();
        final int targetHeight = binding.K.getHeight();
        Bitmap previewBitmap;

        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, bmOptions);

        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        // Determine how much to scale down the image
        int scaleFactor = 1;
        if (targetWidth > 0 && targetHeight > 0) {
            // Integer ratios per axis, the smaller kept: a 4000x3000 photo for a 400x300 view
            // gives min(10, 10) = 10, which BitmapFactory rounds down to a power of two, 8. Before
            // layout, K's size is 0 and the factor stays 1.
            scaleFactor = Math.min(photoW / targetWidth, photoH / targetHeight);
        }

        // Decode the image file into a Bitmap sized to fill the view
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;

        previewBitmap = BitmapFactory.decodeFile(imagePath, bmOptions);
        File imgFile = new File(imagePath);
        // The preview is only set when the file exists, so a failed copy leaves K's current image.
        if (imgFile.exists()) {
            try {
                binding.K.destroyDrawingCache();
                binding.K.setImageResource(0);
                // Stretched to a fixed square whatever the photo's aspect ratio.
                previewBitmap = scaleBitmap(previewBitmap, 100, 100);
                binding.K.setImageBitmap(previewBitmap);
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void showVideoThumbnail(final Uri mediaUri, final String mediaPath) {
        // A path that FilePathResolver could not resolve arrives as null, and then no thumbnail is
        // shown.
        if (mediaPath == null) return;

        try {
                // Load thumbnail image
                final Bitmap bm = AppUtils.loadBitmapFromUri(this, mediaUri, mediaPath);
                if (bm != null) {
                    binding.s0.destroyDrawingCache();
                    binding.s0.setImageResource(0);
                    // Arguments are height then width, so the thumbnail is 120 wide by 100 high.
                    binding.s0.setImageBitmap(scaleBitmap(bm, 100, 120));
                }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void scanMediaFile(String imagePath) {
        // Broadcasts the file to the media scanner so the new photo is listed in the device's
        // media store.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(imagePath);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Shared by onCompressionComplete and runUploadInBackground; it clears stored steps, records
     * the guest-login flag and the review counter, then closes the screen.
     */
    private void finishContribution() {
        AppDatabase.getInstance(hostActivity).clear();
        AppUtils.showToast(hostActivity, R.string.your_contribution_has_been_made_successfully);
        prefs.edit().putBoolean("sp_guest_login_show", true).apply();
        requestReviewIfNeeded();
        finish();
    }

    private void requestReviewIfNeeded() {
        // Ask for Review
        int review_contribute_count = prefs.getInt("sp_inapp_review_contribute_counter", -1);
        boolean isFirstTime = false;
        if(review_contribute_count == -1) {
            review_contribute_count = 0;
            isFirstTime = true;
        }
        review_contribute_count++;

        if (isFirstTime || review_contribute_count == 4) {
            if (isFirstTime)
                requestInAppReview(this, "New contribute");
            else {
                requestInAppReview(this, "New contribute");
                review_contribute_count = 0;
            }
        }
        prefs.edit().putInt("sp_inapp_review_contribute_counter", review_contribute_count).apply();
    }

    /**
     * createTempFile inserts random characters between prefix and suffix, so two files made in the
     * same millisecond still get distinct names.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String imageFileName = "contribute_media_" + System.currentTimeMillis() + "_";
        File mediaStorageDir = AppUtils.getMediaDir(this);
        return File.createTempFile(imageFileName, ".jpg", mediaStorageDir /* directory */);
    }

    private File createVideoFile() throws IOException {
        // Create a video file name
        String videoFileName = "contribute_media_" + System.currentTimeMillis() + "_";
        File mediaDir = AppUtils.getMediaDir(this);
        return File.createTempFile(videoFileName, ".mp4", mediaDir /* directory */);
    }

    /**
     * Stretches each axis on its own, without filtering: a 200x100 bitmap with newHeight 100 and
     * newWidth 100 scales x by 0.5 and y by 1.0.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int newHeight, int newWidth) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
    }

    /**
     * Accepts an optional leading minus followed only by ASCII digits, since codes 48 to 57 are
     * '0' to '9'. "-12" passes, while "", "-", "1.5" and "+3" fail. Length is not bounded, so a
     * digit string beyond int range passes here and the callers' Integer.parseInt throws.
     */
    public boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        int sz = str.length();
        if (sz == 0) {
            return false;
        }
        int i = 0;
        if (str.charAt(0) == '-') {
            if (sz == 1) {
                return false;
            }
            i = 1;
        }
        for (; i < sz; i++) {
            if (str.charAt(i) <= 47 || str.charAt(i) >= 58) {
                return false;
            }
        }
        return true;
    }

    private void bindListeners() {
        // Row taps are forwarded with performClick so a row and its button share one handler; the
        // focus listeners below open each dropdown after a short delay.
        binding.y.setOnClickListener(this::onAddIngredientRowClick);
        binding.x.setOnClickListener(this::addIngredient);
        binding.C.setOnClickListener(this::onAddPreparationStepClick);
        binding.B.setOnClickListener(this::addPreparationStep);
        binding.A.setOnClickListener(this::onAddMethodClick);
        binding.z.setOnClickListener(this::addMethodStep);
        binding.E.setOnClickListener(this::openIngredientEntry);
        binding.F.setOnClickListener(this::openPreparationEntry);
        binding.I.setOnClickListener(this::onContinueClick);
        binding.k0.setOnClickListener(this::onPreparationModeClick);
        binding.g0.setOnClickListener(this::showMethodMode);
        binding.P.setOnClickListener(this::confirmViewTypeChange);
        binding.K.setOnClickListener(this::onPhotoButtonClick);
        binding.c0.setOnClickListener(this::onSelectVideoRowClick);
        binding.m0.setOnClickListener(this::onVideoPlayIconClick);
        binding.s0.setOnClickListener(this::onVideoAddClick);
        binding.J.setOnClickListener(this::onSaveClick);
        binding.t0.setOnFocusChangeListener(this::onServingsFocusChange);
        binding.R.setOnFocusChangeListener(this::onIngredientFocusChange);
        binding.T.setOnFocusChangeListener(this::onUnitFocusChange);
        binding.T.setOnItemClickListener(this::onUnitItemSelected);
        binding.L.setOnFocusChangeListener(this::onStepFocusChange);
        binding.Q.setOnFocusChangeListener(this::onIngredientActionFocusChange);
        binding.v.setOnFocusChangeListener(this::onActionTimeFocusChange);
    }

    private void onAddIngredientRowClick(View view) {
        binding.x.performClick();

    }

    private void addIngredient(View view) {
        // R, S and T must all be non-blank; names are trimmed before the duplicate check and
        // before storing.
        if (binding.R.getText().toString().trim().equalsIgnoreCase("") || binding.S.getText().toString().trim().equalsIgnoreCase("") || binding.T.getText().toString().trim().equalsIgnoreCase("")) {
            AppUtils.showToast(this, R.string.enter_all_ingredient_values);
        } else if (!containsIngredient(ingredients, binding.R.getText().toString().trim())) {
            final Ingredient newIngredient = new Ingredient(0, binding.R.getText().toString().trim(), "", binding.S.getText().toString().trim(), binding.T.getText().toString().trim(), null, 0, 0.0f);
            ingredients.add(newIngredient);
            // The adapter is first built when the list goes from empty to one entry and is
            // attached to V only then.
            if (ingredients.size() == 1) {
                ingredientAdapter = new IngredientListAdapter(this, ingredients);
                binding.V.setAdapter(ingredientAdapter);
            } else {
                ingredientAdapter.notifyDataSetChanged();
            }

            binding.R.setText("");
            binding.S.setText("");
            binding.T.setText("");
            // After a successful add the three fields are cleared and focus returns to R for the
            // next entry.
            binding.R.requestFocus();

        } else {
            AppUtils.showToast(this, R.string.can_t_add_duplicate_ingredients);
        }
        if (ingredients != null && ingredients.size() > 0) {
            binding.I.setVisibility(View.VISIBLE);
            binding.J.setVisibility(View.GONE);
        }
    }

    private void addPreparationStep(View view) {
        if (!binding.L.getText().toString().trim().equalsIgnoreCase("") && !binding.Q.getText().toString().trim().equalsIgnoreCase("")) {
            // Joins Q, L and, when v is non-blank, the step-part string and v. With Q "Chop", L
            // "onion" and v blank, the text is "Chop onion " and stores as "Chop onion"; with v
            // set, the doubled space before the step part is collapsed by replaceAll.
            final String text = binding.Q.getText().toString().trim() + " " + binding.L.getText().toString().trim() + " " + (!binding.v.getText().toString().trim().equalsIgnoreCase("") ? " " + getString(R.string.contribute_method_step_part) + " " + binding.v.getText().toString().trim() : "");

            // Store the step; a non-positive result means it was already added
            if (AppDatabase.getInstance(this).countMatches(text.replaceAll("  ", " ").trim()) > 0) {
                // Passing TRUE rebuilds the list shown in W from the database.
                refreshPreparationList(Boolean.TRUE); //to refresh the preparation step list

                binding.L.setText("");
                binding.Q.setText("");
                binding.v.setText("");
                binding.L.requestFocus();

            } else {
                AppUtils.showToast(this, R.string.already_added);
            }
        } else {
            AppUtils.showToast(this, R.string.enter_all_preparation_step_values);
        }
    }

    private void addMethodStep(View view) {

        // Method text goes into the same stored step list as preparation steps; only the list
        // refreshed differs.
        if (binding.O.getText().toString().trim().length() > 0) {
            final String text = binding.O.getText().toString().trim();

            //check for duplicate
            if (AppDatabase.getInstance(this).countMatches(text.replaceAll("  ", " ").trim()) > 0) {
                // Passing FALSE rebuilds the list shown in X.
                refreshPreparationList(Boolean.FALSE); //to refresh the preparation step list

                binding.O.setText("");
                binding.O.requestFocus();

            } else {
                AppUtils.showToast(this, R.string.already_added);
            }
        } else {
            AppUtils.showToast(this, R.string.enter_the_method_recipe_contribution_msg);
        }
    }

    private void onAddMethodClick(View view) {
        binding.z.performClick();

    }

    private void onAddPreparationStepClick(View view) {
        binding.B.performClick();
    }

    private void onPhotoButtonClick(View view) {
        // K is disabled for 800 ms to swallow repeated taps while the click animation runs.
        binding.K.setEnabled(false);
        new Handler().postDelayed(this::enablePhotoButton, 800);

        // The animation is given a listener built with this activity, which runs after the view
        // animation.
        AppUtils.animateView(view,  0,  new ContributeActivity$AddPhotoListener(this));
    }

    private void onSelectVideoRowClick(View view) {
        binding.s0.performClick();

    }

    private void onVideoPlayIconClick(View view) {
        binding.s0.performClick();
    }

    private void onVideoAddClick(View view) {
        showVideoSourceDialog();
    }

    /**
     * Same three-item layout as the photo dialog; handleVideoSourceChoice maps index 0 to capture,
     * 1 to library and 2 to cancel.
     */
    private void showVideoSourceDialog() {
        final CharSequence[] items = new CharSequence[]{
                getString(R.string.capture_video),
                getString(R.string.choose_video_from_library),
                getString(R.string.cancel_title_case)
        };

        new AlertDialog.Builder(this)
                .setTitle(R.string.add_video_msg)
                .setItems(items, (dialog, which) -> handleVideoSourceChoice(dialog, which))
                .show();
    }

    private void handleVideoSourceChoice(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                if (AppUtils.hasCameraPermission(this)) {
                    launchVideoCamera();
                } else {
                    AppUtils.requestCameraPermission(this, REQUEST_CAMERA_FOR_VIDEO_PERMISSION);
                }
                break;
            case 1:
                if (AppUtils.hasStoragePermission(this)) {
                    launchVideoPicker();
                } else {
                    AppUtils.requestStoragePermission(this, REQUEST_READ_STORAGE_FOR_VIDEO_PERMISSION);
                }
                break;
            case 2:
                dialog.dismiss();
                break;
        }
    }

    private void launchVideoCamera() {
        File videoFile = null;
        Uri videoUri = null;
        try {
            // The output file and its FileProvider URI are made before launch so the camera app
            // writes straight into the media dir.
            videoFile = createVideoFile();
            videoUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", videoFile);

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Grants the camera app write access to the FileProvider URI, which it needs to fill the
        // file.
        takeVideoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (videoUri != null) {
            takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
            // Stored before launch so the REQUEST_VIDEO_CAPTURE branch keeps this URI; when file
            // creation failed, both stay as they were and that branch takes the URI from the
            // result.
            mediaUri = videoUri;
            mediaPath = videoFile.getAbsolutePath();
        }
        if (takeVideoIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takeVideoIntent, REQUEST_VIDEO_CAPTURE);
        }
    }

    private void launchVideoPicker() {
        // The result returns under REQUEST_SELECT_VIDEO_FILE, where the format check runs before
        // the selection is kept.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("video/*");
        startActivityForResult(Intent.createChooser(
                intent,
                getString(R.string.select_file_msg)), REQUEST_SELECT_VIDEO_FILE);
    }

    /**
     * The step field suggests only the names of ingredients already added. The action field uses
     * the stored suggestions, and the time field uses the time array.
     */
    private void setupAutoCompleteAdapters() {
        // Adapters are rebuilt on each call, so ingredients added since the last mode switch
        // appear in L's suggestions.
        binding.L.requestFocus();
        if (ingredients != null) {
            List<String> ingredientNames = new ArrayList<String>();
            for (Ingredient ingredient : (List<Ingredient>) ingredients) {
                ingredientNames.add(ingredient.getName());
            }
            ArrayAdapter<Object> ingredientAdapter = new ArrayAdapter<Object>(this, R.layout.one_item_ingredient_add, ingredientNames.toArray());
            binding.L.setAdapter(ingredientAdapter);
        }
        if (suggestedItems != null) {
            final ArrayAdapter<Object> suggestionAdapter = new ArrayAdapter<Object>(this, R.layout.one_item_ingredient_add, suggestedItems.toArray());
            binding.Q.setAdapter(suggestionAdapter);
        }
        String[] time = this.getResources().getStringArray(R.array.action_time_array);
        if (time != null) {
            ArrayAdapter<String> timeAdapter = new ArrayAdapter<String>(this, R.layout.one_item_ingredient_add, time);
            binding.v.setAdapter(timeAdapter);
        }
    }

    /**
     * Validation runs in a fixed order and stops at the first toast: non-blank p0, then M if
     * filled must be a positive integer, then t0 if filled must be 1 to 8, then at least one
     * ingredient, then at least one stored step. For example t0 "10" or "0" is rejected, while a
     * blank one passes and is sent as 0.
     */
    public void submitRecipe() {
        if (binding.p0.getText().toString().trim().equalsIgnoreCase("")) {
            AppUtils.showToast(this, R.string.please_enter_the_name_recipe_contribution_msg);

        } else if (!binding.M.getText().toString().trim().equalsIgnoreCase("") && (!isNumeric(binding.M.getText().toString().trim()) || Integer.parseInt(binding.M.getText().toString().trim()) <= 0)) {
            AppUtils.showToast(this, R.string.enter_valid_cooking_time);

        } else if (!binding.t0.getText().toString().trim().equalsIgnoreCase("") && (!isNumeric(binding.t0.getText().toString().trim()) || Integer.parseInt(binding.t0.getText().toString().trim()) <= 0 || Integer.parseInt(binding.t0.getText().toString().trim()) > 8)) {
            AppUtils.showToast(this, R.string.enter_valid_servings);

        } else if (ingredients == null || ingredients.size() <= 0) {
            AppUtils.showToast(this, R.string.add_atleast_one_ingredient_msg);

        } else {
            // Get list of stored steps
            preparationSteps = AppDatabase.getInstance(this).getPreparationSteps();

            if (preparationSteps == null || preparationSteps.size() <= 0) {
                AppUtils.showToast(this, R.string.add_atleast_one_preparation_step_msg);
                return;
            }
            //check login
            if (UserUtils.getCurrentUser() == null) {
                // Show login prompt to user
                if (AppUtils.isNetworkAvailable(this, true)) {
                    showLoginPrompt(true, getString(R.string.contribute_login_msg),null, true, true, false, new LoginCallback() {
                        @Override
                        public void start() {

                        }

                        @Override
                        public void onSuccess() {

                            if (hostActivity != null)
                            {
                                AnalyticsTracker.getInstance(hostActivity).logEvent("login_behaviour",
                                        "Firebase login", "from contribute");

                                final ProgressDialog dialog = new ProgressDialog(hostActivity);
                                dialog.setMessage(getString(R.string.loading_data));
                                dialog.show();

                                System.out.println("Contribute login success call");
                                // After login, a dialog is shown for 5000 ms before the
                                // blocked-user check runs.
                                new Handler().postDelayed(() -> {
                                    dialog.dismiss();
                                    System.out.println("Contribute login success call delay");
                                    // Check whether the user is blocked
                                    if (AppUtils.checkUserBlocked(hostActivity, which -> {
                                        System.out.println("Contribute login user blocked click");
                                        if (which == 1) {
                                            hostActivity.finish();
                                        }
                                    })) {
                                        System.out.println("Contribute login: user not blocked");
                                        checkIngredientsUsed();
                                    } else {
                                        System.out.println("Contribute login user blocked");
                                    }

                                }, 5000);
                            }
                        }

                        @Override
                        public void onSyncProgress(int from, int result) {

                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                }
            } else {
                // A signed-in user skips the prompt and goes straight to the used-ingredient
                // check.
                setResult(MODIFY_CONTRIBUTION);
                checkIngredientsUsed();
            }
        }
    }

    /**
     * Counts ingredients whose trimmed, lowercased name appears as a substring of any step
     * description; break stops at the first hit so each ingredient counts at most once. With
     * "Salt" and "Onion" and one step "Chop onion", one matches and the dialog reports 1; a
     * substring such as "oil" also matches "boil".
     */
    private void checkIngredientsUsed() {
        int matchedIngredients = 0;
        if (ingredients != null && ingredients.size() > 0) {
            for (Ingredient ingredientModel : (List<Ingredient>) ingredients) {
                for (PreparationStep step : (List<PreparationStep>) preparationSteps) {
                    if (step.getDescription().toLowerCase().contains(ingredientModel.getName().trim().toLowerCase())) {
                        matchedIngredients++;
                        break;
                    }
                }
            }
        }

        if (matchedIngredients == ingredients.size()) {
            startUpload();
        } else {
            final int missingCount = ingredients.size() - matchedIngredients;
            final String alertMessage = missingCount + " " + getString(R.string.ingredient_missing_in_contribution1);
            // The positive button uploads anyway; the negative one only dismisses so the user can
            // add steps.
            new AlertDialog.Builder(this)
                    .setMessage(alertMessage)
                    .setPositiveButton(R.string.contribute_button_text, (dialog, id) -> confirmUpload(dialog, id))
                    .setNegativeButton(R.string.add_text_button_personalize, (dialog, id) -> dismissMissingIngredientDialog(dialog, id)).show();
        }
    }

    private void startUpload() {
        final RecipeContribution contribution = buildContribution();
        uploadContribution(contribution);
    }

    /**
     * Ingredients become "name|quantity|unit", with "|note" appended when a note is non-empty,
     * e.g. "Onion|2|pcs". Steps are trimmed and joined by "|" in stored order, e.g. "Chop
     * onion|Fry".
     */
    private RecipeContribution buildContribution() {
        List<String> ingredientsTosend = new ArrayList<String>();
        if (ingredients != null && ingredients.size() > 0) {
            for (Ingredient ingModel : (List<Ingredient>) ingredients) {
                final StringBuilder entry = new StringBuilder();
                entry.append(ingModel.getName());
                entry.append("|");
                entry.append(ingModel.getQuantity());
                entry.append("|");
                entry.append(ingModel.getUnit());
                if (ingModel.getNote() != null && !ingModel.getNote().equals("")) {
                    entry.append("|");
                    entry.append(ingModel.getNote());
                }
                ingredientsTosend.add(entry.toString());
            }
        }

        final StringBuilder preparationStatement = new StringBuilder();
        for (int i = 0; i < preparationSteps.size(); i++) {
            if (i > 0) {
                preparationStatement.append("|");
            }
            preparationStatement.append(((PreparationStep) preparationSteps.get(i)).getDescription().trim());
        }

        final RecipeContribution model = new RecipeContribution();
        model.setCountry("cc");
        model.setAppCode("cc");
        // Milliseconds since the epoch, stored as a string.
        model.setTimestamp(String.valueOf(System.currentTimeMillis()));
        model.setAppName(getString(R.string.app_name_english_sort));
        model.setVersionCode("315");
        model.setUserId(UserUtils.getUserId());
        model.setStatus(0);
        model.setRecipeName(binding.p0.getText().toString().trim());
        // Blank fields become 0; parsing is only reached after submitRecipe accepted the values.
        model.setServings(binding.t0.getText().toString().trim().equalsIgnoreCase("") ? 0 : Integer.parseInt(binding.t0.getText().toString().trim()));
        model.setCookingTime(binding.M.getText().toString().trim().equalsIgnoreCase("") ? 0 : Integer.parseInt(binding.M.getText().toString().trim()));

        if (ingredientsTosend.size() > 0) {
            model.setIngredients(ingredientsTosend);
        }

        model.setPreparations(preparationStatement.toString());
        // Falls back to "en" when no language preference is stored.
        model.setLanguage(prefs.getString("sp_selected_app_language_locale", "en"));

        // Image and video paths are set only when non-empty, so a contribution without media
        // leaves both unset.
        if (imagePath != null && !imagePath.equalsIgnoreCase(""))
            model.setImagePath(imagePath);

        if (videoFilePath != null && !videoFilePath.equalsIgnoreCase(""))
            model.setVideoPath(videoFilePath);

        return model;
    }

    private void uploadContribution(RecipeContribution contribution) {

        // Disable submit buttons
        binding.J.setTextColor(ContextCompat.getColor(this, R.color.gray));
        // Submit, photo and video controls are disabled so nothing changes during upload;
        // onSaveClick's 4-second timer can still re-enable J.
        binding.J.setEnabled(false);
        binding.K.setEnabled(false);
        binding.s0.setEnabled(false);

        List<RecipeContribution> contributionList = new ArrayList<>();
        contributionList.add(contribution);

        // uploading becomes true only in onCompressionStart. Until then, cancelling the progress dialog just
        // dismisses it instead of offering the wait or background choice.
        uploading = false;
        // Built here but shown only from onCompressionStart, through runOnUiThread.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.video_compressing));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(dialog -> onUploadCancel(dialog));

        AnalyticsTracker.getInstance(this).trackScreen("Contribute submitted");
        AnalyticsTracker.getInstance(this).logEvent("user_contribution", "Review Contribution", "Contribution Added");
        // A second event separates guest from primary users for the same action.
        AnalyticsTracker.getInstance(this).logEvent("user_contribution", "Review Contribution", "Contribution Added" + (UserUtils.isGuestUser() ? " by guest" : " by primary"));

        Intent intent = new Intent(this, UploadContributionToFirebaseService.class);
        // Both extras are null when no video was chosen or the form was reset.
        intent.putExtra("videoInputPath", mediaPath);
        intent.putExtra("videoInputPathUri",  mediaUri != null ? mediaUri.toString() : null);

        // The service receives a one-item list together with this listener, whose callbacks update
        // the shared dialog and uploading fields.
        UploadContributionToFirebaseService.enqueue(this, intent, contributionList, new CompressionListener() {
            @Override
            public void onCompressionStart() {
                if (hostActivity != null) {
                    uploading = true;
                    if (progressDialog != null) {
                        runOnUiThread(() -> showProgressDialog());
                    }
                }
               System.out.println("Video compress started");
            }

            @Override
            public void onCompressionProgress(float progress) {
                if (hostActivity != null && progressDialog != null) {
                    // Values below 1 leave the message unchanged; 42.6 shows as "43%" because
                    // Math.round rounds to the nearest int.
                    if (progress >= 1) {
                        progressDialog.setMessage(getString(R.string.video_compressing)+": "+Math.round(progress)+"%");
                    }
                }
               System.out.println("Video compress progress:"+Math.round(progress)+"%");
            }

            @Override
            public void onCompressionComplete() {
                System.out.println("Contribution task finished");
                // Skipped when the user already chose the background upload, which finished the
                // screen through finishContribution.
                if (hostActivity != null && !isFinishing()) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // The screen finishes on onCompressionComplete, not onSuccess. onUploadFail only shows a
                    // failure message.
                    finishContribution();
                }
            }

            @Override
            public void onSuccess() {
                if (hostActivity != null) {
                    // Clears uploading and closes both dialogs, but does not finish the screen.
                    uploading = false;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (uploadDialog != null && uploadDialog.isShowing()) {
                        uploadDialog.dismiss();
                    }
                }
                System.out.println("Video compress success");
            }

            @Override
            public void onUploadFail(Exception throwable) {
               System.out.println("Video Upload fail");
               if (hostActivity != null) {
                   AppUtils.showToast(hostActivity, R.string.upload_photo_video_failed_text);
               }
            }

            @Override
            public void onUploadProgress(int progress) {
                System.out.println("Contribute upload progress:"+Math.round(progress)+"%");
            }

            private void showProgressDialog() {
                progressDialog.show();
            }

        });
    }

    /**
     * Loads ingredient names from the database off the UI thread and attaches them to R as
     * suggestions.
     */
    private class IngredientLoader extends BackgroundTask {

        private final Context context;
        private List ingredientNames;

        public IngredientLoader(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void doInBackground() {
            // Runs off the UI thread. The adapter is attached in onPostExecute because views must be
            // touched on the UI thread.
            ingredientNames = AppDatabase.getInstance(context).getIngredientNames();
        }

        @Override
        protected void onPostExecute() {
            // Uses hostActivity, which initData assigns before execute, so that assignment must
            // stay ahead of the loader start.
            ArrayAdapter<Object> nameAdapter = new ArrayAdapter<Object>(hostActivity, R.layout.one_item_ingredient_add, ingredientNames.toArray());
            binding.R.setAdapter(nameAdapter);
        }
    }

    /**
     * Compares each stored name, trimmed, case-insensitively with a name the caller has already
     * trimmed, so "salt" duplicates "Salt ".
     */
    private boolean containsIngredient(List ingredients, String ingredientName) {
        Boolean containIngredient = Boolean.FALSE;

        for (Ingredient model : (List<Ingredient>) ingredients) {
            if (model.getName().trim().equalsIgnoreCase(ingredientName)) {
                containIngredient = Boolean.TRUE;
                break;
            }
        }
        return containIngredient;
    }

    private void onIngredientFocusChange(View view, boolean hasFocus) {
        // hasFocus is captured at event time and applied 100 ms later, after the focus change has
        // settled.
        new Handler().postDelayed(() -> showIngredientDropDown(hasFocus), 100);
    }

    private void showIngredientDropDown(boolean show) {
        if (show) {
            binding.R.showDropDown();
        } else {
            binding.R.dismissDropDown();
        }
    }

    private void onStepFocusChange(View view, boolean hasFocus) {
        // Uses a longer 200 ms delay, and the dropdown call is wrapped in try/catch, unlike the
        // other fields.
        new Handler().postDelayed(() -> showStepDropDown(hasFocus), 200);
    }

    private void showStepDropDown(boolean show) {
        try {
            if (show) {
                binding.L.showDropDown();
            } else {
                binding.L.dismissDropDown();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onIngredientActionFocusChange(View view, boolean hasFocus) {
        new Handler().postDelayed(() -> showIngredientActionDropDown(hasFocus), 100);
    }

    private void showIngredientActionDropDown(boolean show) {
        if (show) {
            binding.Q.showDropDown();
        } else {
            binding.Q.dismissDropDown();
        }
    }

    private void onActionTimeFocusChange(View view, boolean hasFocus) {
        new Handler().postDelayed(() -> showActionTimeDropDown(hasFocus), 100);
    }

    private void onUnitItemSelected(AdapterView adapterView, View view, int position, long id) {
        // Matches the localized as-required unit or the English literal; S is set to "0" so
        // addIngredient's non-blank check passes without a typed quantity.
        if (binding.T.getText().toString().trim().equalsIgnoreCase(getString(R.string.as_required_unit)) || binding.T.getText().toString().trim().equalsIgnoreCase("as required")) {
            binding.S.setText("0");
        }
    }

    private void onServingsFocusChange(View view, boolean hasFocus) {
        new Handler().postDelayed(() -> showServingsDropDown(hasFocus), 100);
    }

    private void showServingsDropDown(boolean show) {
        if (show) {
            binding.t0.showDropDown();
        } else {
            binding.t0.dismissDropDown();
        }

    }

    private void onUnitFocusChange(View view, boolean hasFocus) {
        new Handler().postDelayed(() -> showUnitDropDown(hasFocus), 100);
    }

    private void showUnitDropDown(boolean show) {
        if (show) {
            binding.T.showDropDown();
        } else {
            binding.T.dismissDropDown();
        }

    }

    private void showActionTimeDropDown(boolean show) {
        if (show) {
            binding.v.showDropDown();
        } else {
            binding.v.dismissDropDown();
        }
    }

    private void onSaveClick(View view) {
        // J stays disabled for 4 seconds to block repeated submits; any exception from
        // submitRecipe, such as a parse failure, is logged.
        binding.J.setEnabled(false);
        new Handler().postDelayed(this::enableSubmitButton, 4000);

        try {
            submitRecipe();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean handleAccessDenied() {
        // check refreshes the static state; a state of 0 rejects the visit, finishes the screen
        // and returns true so onCreate stops.
        AppGuard.check();
        if (AppGuard.state == 0) {
            AppGuard.reject(this);
            finish();
            return true;
        }
        AnalyticsTracker.getInstance(this).trackScreen("Contribute page");
        return false;
    }

    private void onPreparationModeClick(View view) {
        inputMode = INPUT_MODE_PREPARATION;
        updateInputMode();
    }

    private void showMethodMode(View view) {
        inputMode = INPUT_MODE_METHOD;
        updateInputMode();

    }

    private void confirmViewTypeChange(View view) {
        // Only the OK button resets the step lists and video; cancel leaves everything unchanged.
        new AlertDialog.Builder(this)
                .setTitle(R.string.preparation_view_type_change_title)
                .setMessage(R.string.preparation_view_type_change_msg)
                .setPositiveButton(R.string.ok_title_case, (dialog, which) -> resetForm(dialog, which))
                .setNegativeButton(R.string.cancel_button_alert_text, (dialog, which) -> dismissCancelDialog(dialog, which)).show();
    }

    /**
     * Clears stored steps, both displayed lists, the step inputs and the chosen video, restoring
     * the placeholder image; ingredients, photo and name are kept.
     */
    private void resetForm(DialogInterface dialog, int whichButton) {
        AppDatabase.getInstance(this).clear();
        preparationSteps = new ArrayList();
        refreshPreparationList(Boolean.TRUE);
        refreshPreparationList(Boolean.FALSE);

        // Clear text
        binding.O.setText("");
        binding.L.setText("");
        binding.Q.setText("");
        binding.v.setText("");

        // Clear video file
        videoFilePath = "";
        mediaPath = null;
        mediaUri = null;

        binding.s0.destroyDrawingCache();
        binding.s0.setImageResource(0);
        binding.s0.setImageResource(R.drawable.solid_plain_header_color);

        // Reset input mode
        inputMode = INPUT_MODE_HIDDEN;
        // Back in hidden mode, updateInputMode disables J until a step mode is chosen.
        updateInputMode();
        dialog.dismiss();
    }

    private void enableSubmitButton() {
        binding.J.setEnabled(true);
    }

    private void enablePhotoButton() {
        binding.K.setEnabled(true);
    }

    private void openIngredientEntry(View view) {
        showIngredientInput();
    }

    /**
     * Shows the ingredient panel and hides the step panel; units are reloaded from the database on
     * each call.
     */
    private void showIngredientInput() {
        binding.I.setVisibility(View.VISIBLE);
        binding.J.setVisibility(View.GONE);
        binding.R.requestFocus();

        binding.U.setVisibility(View.VISIBLE);
        binding.d0.setVisibility(View.GONE);
        binding.v0.setVisibility(View.VISIBLE);
        binding.w0.setVisibility(View.INVISIBLE);
        binding.P.setVisibility(View.GONE);
        List unitList = AppDatabase.getInstance(this).getUnits();
        ArrayAdapter<Object> unitAdapter = new ArrayAdapter<Object>(this, R.layout.one_item_unit, unitList.toArray());
        binding.T.setAdapter(unitAdapter);
    }

    private void openPreparationEntry(View view) {
        updateInputMode();
    }

    private void onContinueClick(View view) {
        updateInputMode();
    }

    /**
     * Needs at least one ingredient; otherwise only a toast is shown and the visible panels stay
     * as they were.
     */
    private void updateInputMode() {

        if (ingredients != null && ingredients.size() > 0) {
            binding.v0.setVisibility(View.INVISIBLE);
            binding.w0.setVisibility(View.VISIBLE);
            binding.U.setVisibility(View.GONE);
            binding.d0.setVisibility(View.VISIBLE);
            binding.I.setVisibility(View.GONE);
            binding.J.setVisibility(View.VISIBLE);
            // Called before the switch, so every mode change passes through it.
            AppUtils.prepareInputArea(this);

            switch (inputMode) {
                case INPUT_MODE_HIDDEN:
                    binding.n0.setVisibility(View.VISIBLE);
                    binding.i0.setVisibility(View.GONE);
                    binding.e0.setVisibility(View.GONE);
                    binding.P.setVisibility(View.GONE);
                    binding.c0.setVisibility(View.GONE);
                    binding.J.setEnabled(false);
                    break;

                case INPUT_MODE_PREPARATION:
                    binding.n0.setVisibility(View.GONE);
                    binding.i0.setVisibility(View.VISIBLE);
                    binding.e0.setVisibility(View.GONE);
                    binding.P.setVisibility(View.VISIBLE);
                    binding.J.setEnabled(true);
                    binding.c0.setVisibility(View.VISIBLE);
                    setupAutoCompleteAdapters();
                    break;

                case INPUT_MODE_METHOD:
                    binding.n0.setVisibility(View.GONE);
                    binding.i0.setVisibility(View.GONE);
                    binding.e0.setVisibility(View.VISIBLE);
                    binding.P.setVisibility(View.VISIBLE);
                    binding.O.requestFocus();
                    binding.c0.setVisibility(View.VISIBLE);
                    binding.J.setEnabled(true);
                    break;
            }
        } else {
            AppUtils.showToast(this, R.string.add_atleast_one_ingredient_msg);
        }
    }

    @Override
    public void onBackPressed() {

        // Leaves without asking only when t0, p0, M and the ingredient list are all empty. With M
        // blank, isNumeric("") is false, so the last group is true by its first term and no
        // parseInt runs; any content triggers the unsaved-data dialog.
        if (binding.t0.getText().toString().trim().equalsIgnoreCase("") && binding.p0.getText().length() <= 0 && binding.M.getText().toString().trim().equalsIgnoreCase("") && ingredients.size() <= 0 && (!isNumeric(binding.M.getText().toString().trim()) || Integer.parseInt(binding.M.getText().toString()) <= 0 || !isNumeric(binding.t0.getText().toString().trim()) || Integer.parseInt(binding.t0.getText().toString()) <= 0 || Integer.parseInt(binding.t0.getText().toString()) > 8)) {
            super.onBackPressed();
        } else {
            new AlertDialog.Builder(this).setMessage(R.string.you_will_loose_all_the_unsaved_data_do_you_want_to_quit_msg).setCancelable(true).setPositiveButton(R.string.yes, (dialog, id) -> confirmExit(dialog, id)).setNegativeButton(R.string.not_now, (dialog, id) -> dismissUnsavedDataDialog(dialog, id)).show();
        }
    }

    /**
     * Rebuilds the adapter from the stored steps each time, binding the "description" key to
     * R.id.description with R.id.swap as the drag handle. TRUE targets W and FALSE targets X, both
     * fed from the same query.
     */
    public void refreshPreparationList(boolean isQuery) {
        List list = AppDatabase.getInstance(this).getStepsForDisplay();
        final String[] from = new String[]{"description"};
        int[] to = new int[]{R.id.description};
        DragDropStepAdapter adapter = new DragDropStepAdapter(this, R.layout.one_item_preparation_step_contribute, list, from, to, R.id.swap, isQuery);

        if (isQuery)
            binding.W.setDragNDropAdapter(adapter);
        else
            binding.X.setDragNDropAdapter(adapter);
    }

    //region Dialog Methods

    private void confirmExit(DialogInterface dialog, int id) {
        // Clears stored steps before leaving so they do not carry over when the screen is
        // reopened.
        AppDatabase.getInstance(this).clear();
        super.onBackPressed();
    }

    private static void dismissCancelDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    private static void dismissUnsavedDataDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    private static void dismissMissingIngredientDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    /**
     * Uploads even though some ingredients go unmentioned in the steps.
     */
    private void confirmUpload(DialogInterface dialog, int which) {
        startUpload();
    }

    /**
     * The cancel that led here had already dismissed the progress dialog, so waiting means showing
     * it again.
     */
    private void resumeUploadDialog(DialogInterface dialog, int which) {
        if (this.progressDialog != null)
            this.progressDialog.show();
    }

    /**
     * Closes the screen while the service keeps uploading; since the activity is then finishing,
     * onCompressionComplete's isFinishing check skips a second finishContribution.
     */
    private void runUploadInBackground(DialogInterface dialog, int which) {
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
            AppUtils.showToast(hostActivity, R.string.video_upload_in_progress_behavior_msg);
        }
        finishContribution();
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Runs when the progress dialog is cancelled, with Back, since outside touches are disabled.
     * While uploading, it offers a non-cancelable choice between waiting and continuing in the
     * background.
     */
    private void onUploadCancel(DialogInterface cancelledDialog) {
        if (uploading) {
            AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
            builder.setMessage(R.string.video_upload_in_progress_msg)
                    .setPositiveButton(R.string.upload_wait, (dialog, which) -> resumeUploadDialog(dialog, which))
                    .setNegativeButton(R.string.upload_background, (dialog, which) -> runUploadInBackground(dialog, which))
                    .setCancelable(false);
            uploadDialog = builder.create();
            uploadDialog.show();

        } else {
            progressDialog.dismiss();
        }
    }

    //endregion
}
