/*
 * Static helpers that screens call directly, grouped by topic: network, messages, locale and
 * theme, store and billing, animations, images, media files, permissions, device checks, keyboard,
 * downloads, notifications, stored lists, text and dates. State passes between the helpers through
 * the shared preferences from GlobalApplication.getPrefs. Examples are the download id that
 * resumeDownload clears and isDownloadPending reads, the permission denial counters, the cached
 * device id, and the filter selections that saveList writes as JSON and getFilterSelections reads
 * back. Other helpers wrap Android system services and Glide, and several try a second source when
 * the first fails: a uri and then a path for bitmaps, or the store app and then the web page.
 * Besides constants, the only static state is one shared Random.
 */
package cc.seltavik.com.chefchili.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.seltavik.cc.german.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.IntConsumer;

import callbacks.AnimationCallback;
import cc.seltavik.com.chefchili.activity.Splash;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.DownloadItem;
import cc.seltavik.com.chefchili.dto.FilterSelection;
import listeners.PurchaseCallback;
import model.SubscriptionState;

/**
 * Static helpers shared by the screens: network checks, toasts, locale, theme, animations,
 * permissions, media files, downloads, notifications, store links and small formatters.
 */
public class AppUtils {

    private static final String TAG = "AppUtils";

    /** Image package zip that the settings screens download. */
    private static final String IMAGE_PACKAGE_URL = "https://storage.googleapis.com/example_bucket/cc_german_recipe.zip";

    /**
     * Every progress notification uses this channel id, and showProgressNotification creates the
     * channel under it on Android 8 and later before it posts.
     */
    private static final String PROGRESS_CHANNEL_ID = "chefchili_upload_progress";

    /** Duration of the click animation that {@link #animateView} plays. */
    private static final int CLICK_ANIMATION_MS = 150;

    /**
     * One generator shared by every randomInt call, so values come from a single sequence instead
     * of a new seed per call.
     */
    private static final Random random = new Random();

    /** A resolved file path and its kind ("0" for an image, "1" for a video). */
    public static class PathInfo {
        public final String path;
        public final String type;

        public PathInfo(String path, String type) {
            this.path = path;
            this.type = type;
        }
    }

    // ------------------------------------------------------------------ network

    /**
     * True when a network connection is up. When it is not and showMessage is set, the user sees
     * the no-internet message.
     */
    public static boolean isNetworkAvailable(Context context, boolean showMessage) {
        // getActiveNetworkInfo returns null when there is no default network, and the check below
        // counts that as offline; a network that exists but is still connecting also counts as
        // offline.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (!connected && showMessage) {
            showToast(context, R.string.net_error_msg);
        }
        return connected;
    }

    /** True when the active connection is Wifi; shows the message when not and asked to. */
    public static boolean isOnWifi(Context context, boolean showMessage, String message) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only the active (default) network is inspected, so a device with Wifi on but mobile data
        // as its default network gives false.
        boolean wifi = info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        if (!wifi && showMessage) {
            // A null message falls back to the generic no-internet text.
            if (message != null) {
                showToast(context, message);
            } else {
                showToast(context, R.string.net_error_msg);
            }
        }
        return wifi;
    }

    // ------------------------------------------------------------------ messages

    public static void showToast(Context context, int messageRes) {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true when the signed-in user may post. A blocked user (stored block status not 0)
     * gets a dialog instead; its OK button passes 1 to the listener.
     */
    public static boolean checkUserBlocked(Activity activity, IntConsumer listener) {
        SharedPreferences prefs = GlobalApplication.getPrefs(activity);
        // A missing status reads as 0, so a user with no stored value counts as not blocked.
        if (prefs.getInt("sp_user_block_status", 0) == 0) {
            return true;
        }
        // The dialog is shown and false is returned at once; the listener runs later, and only
        // when OK is pressed, because setCancelable(false) stops back presses and outside taps
        // from closing it.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.user_blocked_msg)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.accept(1);
                    }
                })
                .show();
        return false;
    }

    /**
     * True when a user is signed in. When nobody is and showMessage is set, the message (or the
     * sign-in hint) is shown.
     */
    public static boolean checkLoginStatus(Context context, boolean showMessage, String message) {
        // The only test is whether FirebaseAuth has a current user.
        boolean signedIn = FirebaseAuth.getInstance().getCurrentUser() != null;
        if (!signedIn && showMessage) {
            showToast(context, message != null ? message : context.getString(R.string.sign_in_required_msg));
        }
        return signedIn;
    }

    // ------------------------------------------------------------------ locale / theme

    /** Applies the language with the given locale key (e.g. "en", "de") to the context. */
    public static void setLocale(Context context, String localeKey) {
        // A null or empty key falls back to English, so new Locale never gets an empty language.
        if (TextUtils.isEmpty(localeKey)) {
            localeKey = "en";
        }
        // The whole key is used as a language code, so a key with a region such as "de_DE" is not
        // split into language and country.
        Locale locale = new Locale(localeKey);
        // Locale.setDefault changes the default for the whole process, so formatters that use
        // Locale.getDefault, such as getDateFormat, follow the chosen language as well.
        Locale.setDefault(locale);
        // The current configuration is copied and only its locale is changed, so every other
        // setting stays as the resources had it.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    /** The locale of the app language that the user chose. */
    public static Locale getAppLocale(SharedPreferences prefs) {
        // With no stored choice the locale is English, which matches the empty-key default in
        // setLocale.
        return new Locale(prefs.getString("sp_selected_app_language_locale", "en"));
    }

    /** 1 for the light theme, 2 for the dark one. */
    public static int getThemeMode(Context context) {
        SharedPreferences prefs = GlobalApplication.getPrefs(context);
        boolean night;
        // When "is_theme_system_default" is false (it defaults to true), the user's stored night
        // flag decides; otherwise the system setting decides.
        if (!prefs.getBoolean("is_theme_system_default", true)) {
            night = prefs.getBoolean("is_night_mode_on", false);
        } else {
            // Masking uiMode keeps only the night bits, and UI_MODE_NIGHT_UNDEFINED counts as
            // light.
            int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            night = uiMode == Configuration.UI_MODE_NIGHT_YES;
        }
        return night ? 2 : 1;
    }

    /** The language the user chose and whether its recipe data is in place, or null. */
    public static SubscriptionState getSubscriptionState(SharedPreferences prefs) {
        // Null means no language has been picked yet, so callers must handle a missing state.
        String name = prefs.getString("sp_selected_app_language", null);
        if (name == null) {
            return null;
        }
        String key = prefs.getString("sp_selected_app_language_path_part", "");
        // English counts as active without the extracted module, and the name is compared without
        // case; any other language needs "sp_module_extracted" set to true. For example, "English"
        // with no module gives active true, and another language with no module gives false.
        boolean active = "english".equalsIgnoreCase(name) || prefs.getBoolean("sp_module_extracted", false);
        return new SubscriptionState(name, key, active);
    }

    // ------------------------------------------------------------------ splash / store / urls

    /** Starts the app again from Splash and closes the calling screen. */
    public static void restartSplash(Activity activity) {
        Intent intent = new Intent(activity, Splash.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Splash becomes
        // the only screen in it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Opens the store page of the app for the given product. The purchase itself happens in the
     * store; nothing is granted here.
     */
    public static void openStore(Context context, String productId) {
        // The product id is only logged; the page opened is always this app's own store page,
        // whatever product was asked for.
        Log.d(TAG, "Opening store for product " + productId);
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                Intent web = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(web);
            } catch (ActivityNotFoundException e2) {
                showToast(context, R.string.store_not_available_msg);
            }
        }
    }

    public static void openUrl(Context context, String url) {
        // When no app can open the url, the failure is only logged and the caller is not told.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "No app to open " + url, e);
        }
    }

    /**
     * Asks the billing client for the products the user owns and hands them to the callback.
     */
    public static void checkInAppPurchaseStatus(Context context, PurchaseCallback callback) {
        // The purchases-updated listener does nothing because this client only queries purchases
        // and never starts a purchase flow; the billing library needs enablePendingPurchases
        // before build.
        final BillingClient billingClient = BillingClient.newBuilder(context)
                .setListener((billingResult, purchases) -> {
                })
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only one-time (INAPP) products are queried, so subscriptions are not part of the
                // result.
                QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP).build();
                billingClient.queryPurchasesAsync(params, (result, purchases) -> {
                    // Only the list reaches the callback, not the billing result; a null list
                    // arrives as an empty one, so the callback never receives null.
                    callback.onPurchases(purchases != null ? purchases : new ArrayList<>());
                    // The connection closes after this single answer, so each call builds and
                    // connects a new client.
                    billingClient.endConnection();
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect is only logged, and the callback is not called in that case.
                Log.w(TAG, "Billing service disconnected");
            }
        });
    }

    /** A stable id for this installation: the Android id, or a generated one kept in prefs. */
    public static String generateDeviceId(Context context) {
        SharedPreferences prefs = GlobalApplication.getPrefs(context);
        // A stored id is returned first, so the value stays the same for this installation until
        // its app data is cleared.
        String id = prefs.getString("sp_generated_device_id", null);
        if (id != null) {
            return id;
        }
        id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null or empty; a random UUID is used then, and it is stored the same
        // way as any other id.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
        }
        prefs.edit().putString("sp_generated_device_id", id).apply();
        return id;
    }

    // ------------------------------------------------------------------ animations

    /**
     * Plays a short press animation on the view. The callback gets onAnimationStart at once and
     * onAnimationEnd when the animation is over plus delayMs.
     */
    public static void animateView(View view, int delayMs, AnimationCallback callback) {
        // onAnimationStart fires before anything moves, even when view is null.
        if (callback != null) {
            callback.onAnimationStart();
        }
        if (view != null) {
            // Each half of the press lasts 150 / 2 = 75 ms: the view scales down to 92 %, then the
            // end action scales it back to full size.
            view.animate().scaleX(0.92f).scaleY(0.92f).setDuration(CLICK_ANIMATION_MS / 2)
                    .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(CLICK_ANIMATION_MS / 2).start())
                    .start();
        }
        if (callback != null) {
            // The end callback is timed by a main-thread handler, not by the view animation, so it
            // fires after 150 + delayMs ms even if view is null or its animation is cut short. For
            // example, delayMs 100 gives 250 ms, and a negative delay counts as 0.
            new Handler(Looper.getMainLooper()).postDelayed(callback::onAnimationEnd, CLICK_ANIMATION_MS + Math.max(0, delayMs));
        }
    }

    /** Slides the view out to the left over durationMs and hides it. */
    public static void slideOut(View view, int durationMs, AnimationCallback callback) {
        if (callback != null) {
            callback.onAnimationStart();
        }
        // The view moves left by its current width; a view that has not been measured has width 0,
        // so it only fades.
        view.animate().translationX(-view.getWidth()).alpha(0f).setDuration(durationMs)
                .withEndAction(() -> {
                    // After the view is hidden, its translation and alpha are reset so that a
                    // later VISIBLE or fadeIn shows it in place and fully opaque.
                    view.setVisibility(View.GONE);
                    view.setTranslationX(0f);
                    view.setAlpha(1f);
                    if (callback != null) {
                        callback.onAnimationEnd();
                    }
                }).start();
    }

    /** Shows the view and fades it in over durationMs. */
    public static void fadeIn(View view, int durationMs, AnimationCallback callback) {
        if (callback != null) {
            callback.onAnimationStart();
        }
        // Alpha is set to 0 before the view becomes visible, so it never flashes at full opacity
        // before the fade starts.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(durationMs)
                .withEndAction(() -> {
                    if (callback != null) {
                        callback.onAnimationEnd();
                    }
                }).start();
    }

    /** A copy of the bitmap drawn with the given alpha (0..1). */
    public static Bitmap fadeBitmap(Context context, Bitmap bitmap, float alpha) {
        // A new ARGB_8888 bitmap of the same size is drawn; the source bitmap is left unchanged.
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint();
        // Alpha is clamped to 0..1 and scaled to 0..255. For example, 0.5 gives round(127.5) =
        // 128, and 1.7 gives 255.
        paint.setAlpha(Math.round(Math.max(0f, Math.min(1f, alpha)) * 255));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return out;
    }

    // ------------------------------------------------------------------ images

    public static void loadImageUrl(Context context, String url, ImageView imageView, int placeholderRes, boolean circle) {
        // The same drawable is the placeholder while loading and the error image when loading
        // fails or url is null.
        RequestOptions options = new RequestOptions().placeholder(placeholderRes).error(placeholderRes);
        if (circle) {
            options = options.circleCrop();
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public static void loadImageResource(Context context, int drawableRes, ImageView imageView, boolean circle) {
        RequestOptions options = new RequestOptions();
        if (circle) {
            options = options.circleCrop();
        }
        Glide.with(context).load(drawableRes).apply(options).into(imageView);
    }

    /** Loads baseUrl + imageName into the view, cropped to fill it when centerCrop is set. */
    public static void loadImage(Context context, String baseUrl, String imageName, ImageView imageView, boolean centerCrop) {
        RequestOptions options = centerCrop ? new RequestOptions().centerCrop() : new RequestOptions();
        // imageName is appended to baseUrl with no separator, so baseUrl must end with "/" unless
        // imageName starts with one.
        Glide.with(context).load(baseUrl + imageName).apply(options).into(imageView);
    }

    /** An image shown cropped in an ImageView, or as the background of any other view. */
    public static void loadBackground(Context context, View view, int drawableRes) {
        // Only an ImageView is handed to Glide here; any other view gets the drawable set directly
        // as its background, which stretches to the view's size.
        if (view instanceof ImageView) {
            Glide.with(context).load(drawableRes).apply(new RequestOptions().centerCrop()).into((ImageView) view);
        } else {
            view.setBackground(ContextCompat.getDrawable(context, drawableRes));
        }
    }

    public static Bitmap getBitmapFromResource(Context context, int drawableRes) {
        // decodeResource returns null for drawables that are not bitmaps, such as vector or shape
        // XML, and those are drawn onto a canvas instead.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableRes);
        if (bitmap != null) {
            return bitmap;
        }
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        // Drawables without an intrinsic size report -1; max(1, …) keeps the bitmap at least 1x1,
        // because createBitmap rejects zero or negative sizes.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The uri is tried first. When it is null, cannot be read or does not decode, the file path is
     * decoded instead, and the result is null when neither gives a bitmap.
     */
    public static Bitmap loadBitmapFromUri(Context context, Uri uri, String path) {
        try {
            if (uri != null) {
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        return bitmap;
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "Could not read " + uri, e);
        }
        return path != null ? BitmapFactory.decodeFile(path) : null;
    }

    // ------------------------------------------------------------------ media files

    private static String extensionOf(String path) {
        if (path == null) {
            return "";
        }
        // The extension is whatever follows the last dot of the whole string, lower-cased with
        // Locale.US: "IMG.JPG" gives "jpg", no dot gives "", and "/a.b/file" gives "b/file".
        int dot = path.lastIndexOf('.');
        return dot >= 0 ? path.substring(dot + 1).toLowerCase(Locale.US) : "";
    }

    private static String mimeOf(String path) {
        // An extension that MimeTypeMap does not know yields null, which becomes "" so the
        // startsWith checks simply fail.
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensionOf(path));
        return mime != null ? mime : "";
    }

    public static boolean isImageFile(String path) {
        String ext = extensionOf(path);
        // The extension list backs up the MIME lookup, so these common types count even when
        // MimeTypeMap does not know them.
        return mimeOf(path).startsWith("image/") || ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("webp");
    }

    public static boolean isVideoFile(String path) {
        String ext = extensionOf(path);
        return mimeOf(path).startsWith("video/") || ext.equals("mp4") || ext.equals("3gp") || ext.equals("mkv") || ext.equals("webm");
    }

    public static boolean isVideoUri(Uri uri) {
        // Any uri whose text contains "video" anywhere, whether in the authority, path or query,
        // counts as video.
        return uri != null && uri.toString().contains("video");
    }

    public static boolean isDownloadUri(Uri uri) {
        // True only for the Downloads documents provider authority.
        return uri != null && "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /** True when the image behind the uri cannot be decoded. */
    public static boolean isImageCorrupted(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds reads only the header to fill outWidth and outHeight, without
            // allocating pixels; a stream that cannot be decoded leaves them not positive, which
            // counts as corrupted.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            return options.outWidth <= 0 || options.outHeight <= 0;
        } catch (Exception e) {
            // Any failure to open or read the uri counts as corrupted.
            return true;
        }
    }

    /** True when the file is a video whose length can be read. */
    public static boolean isValidVideo(Context context, String path) {
        // A null path or a missing file is rejected before MediaMetadataRetriever is created.
        if (path == null || !new File(path).exists()) {
            return false;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A null, zero or negative duration gives false; non-numeric text throws
            // NumberFormatException, which the catch below turns into false.
            return duration != null && Long.parseLong(duration) > 0;
        } catch (Exception e) {
            return false;
        } finally {
            // release runs on every path, and its own exception is swallowed so it cannot replace
            // the result.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** A picked file is usable when it is an image or a video. */
    public static boolean isSupportedMedia(Context context, String path) {
        // Only the extension of path is checked, not the file content.
        return isImageFile(path) || isVideoFile(path);
    }

    /** True when the content behind the uri is neither an image nor a video. */
    public static boolean isUnsupportedMediaFormat(Context context, Uri uri) {
        // The content resolver's type is used first. For a uri it cannot type, the extension of
        // the whole uri text is looked up, and an unknown extension gives "", which makes the
        // result true.
        String type = context.getContentResolver().getType(uri);
        if (type == null) {
            type = mimeOf(uri.toString());
        }
        return !(type.startsWith("image/") || type.startsWith("video/"));
    }

    public static String createFileName() {
        // The name is built from a timestamp with one-second resolution and Locale.US digits. Two
        // calls within the same second give the same name, so in copyUriToCache the later copy
        // overwrites the earlier one.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
    }

    public static File getMediaDir(Context context) {
        // getExternalFilesDir returns null when shared storage is not available, and the
        // app-internal "media" folder is used then.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "media");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getImageDirectory(Context context) {
        // This folder sits under getMediaDir, so it lands in internal storage whenever external
        // storage is unavailable.
        File dir = new File(getMediaDir(context), "channel");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getTempDirectory(Context context) {
        // The folder is under the cache dir, so the system may delete its files when space runs
        // low.
        File dir = new File(context.getCacheDir(), "temp");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static boolean copyFile(File source, File target) {
        // Both streams are opened in the try header, so they close even when copying fails; an
        // existing target file is truncated.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
            return true;
        } catch (Exception e) {
            // Any failure, including a missing source, is logged and returned as false; a partly
            // written target may remain.
            Log.e(TAG, "Copy failed: " + source, e);
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        // Copies in 8 KB chunks until read returns -1; closing the streams is left to the caller.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /** Copies the content behind the uri into the cache dir and returns the file path. */
    public static String copyUriToCache(Uri uri, Context context) {
        // The name comes from createFileName, so the cached copy gets a .jpg name whatever the
        // content is.
        return resolveDriveFile(uri, createFileName(), context);
    }

    /** Copies a document (e.g. from a cloud drive) into the cache dir under fileName. */
    public static String resolveDriveFile(Uri uri, String fileName, Context context) {
        // The file goes straight into the root of the cache dir, not into getTempDirectory, and it
        // replaces any file with the same name.
        File target = new File(context.getCacheDir(), fileName);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
            return target.getAbsolutePath();
        } catch (Exception e) {
            // A null stream from the resolver, or any read or write error, ends here and gives
            // null.
            Log.e(TAG, "Could not copy " + uri, e);
            return null;
        }
    }

    // ------------------------------------------------------------------ permissions

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasCameraPermission(Context context) {
        return hasPermission(context, Manifest.permission.CAMERA);
    }

    public static boolean hasStoragePermission(Context context) {
        // From Android 13 (API 33), media reads are granted per media type, and only
        // READ_MEDIA_IMAGES is checked here.
        if (Build.VERSION.SDK_INT >= 33) {
            return hasPermission(context, Manifest.permission.READ_MEDIA_IMAGES);
        }
        return hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static void requestCameraPermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
    }

    public static void requestStoragePermission(Activity activity, int requestCode) {
        // On API 33 and later, the image and video permissions are asked together; below that, the
        // legacy read and write storage permissions are asked.
        if (Build.VERSION.SDK_INT >= 33) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO}, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        }
    }

    public static void requestRecordAudioPermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, requestCode);
    }

    public static void requestNotificationPermission(Activity activity, int requestCode) {
        // Below API 33 nothing is asked, because notifications need no runtime permission there.
        if (Build.VERSION.SDK_INT >= 33) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, requestCode);
        }
    }

    /** Asks for what the menu planner reminders need (notifications on Android 13+). */
    public static void requestPermissions(Activity activity) {
        // The request is skipped when the permission is already granted; 1029 is the request code
        // that the activity's permission result callback receives.
        if (Build.VERSION.SDK_INT >= 33 && !hasPermission(activity, Manifest.permission.POST_NOTIFICATIONS)) {
            requestNotificationPermission(activity, 1029);
        }
    }

    public static boolean isVoiceCommandAllowed(Context context) {
        return hasPermission(context, Manifest.permission.RECORD_AUDIO);
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Reading shared storage needs a runtime permission (Android 6 to 12). */
    public static boolean isStoragePermissionRequired() {
        // Runtime permissions start at API 23, and from API 33 the media permissions replace
        // READ_EXTERNAL_STORAGE, so the range is 23 to 32.
        return Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 33;
    }

    /**
     * After a denial: counts it under countKey; the first time a toast explains why the permission
     * is needed, later a dialog offers the app's settings page.
     */
    public static void showPermissionDenied(Activity activity, String countKey, int messageRes) {
        SharedPreferences prefs = GlobalApplication.getPrefs(activity);
        // The counter goes up before the check. The first denial stores 1 and gets the toast; the
        // second and every later denial store 2, 3 and so on and get the dialog. Nothing here
        // resets the counter.
        int count = prefs.getInt(countKey, 0) + 1;
        prefs.edit().putInt(countKey, count).apply();
        if (count < 2) {
            showToast(activity, messageRes);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(messageRes)
                .setPositiveButton(R.string.open_settings, (dialog, which) -> {
                    // Opens this app's details page in the system settings, where the user can
                    // grant the permission by hand.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.e(TAG, "No settings screen", e);
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    // ------------------------------------------------------------------ device

    public static boolean isMarshmallowOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isOreoOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** Devices below Lollipop: plain progress dialogs, vector drawables through the compat loader. */
    public static boolean isOldDevice() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isSlowDevice(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // isLowRamDevice is the only measure, and a null service counts as not slow.
        return am != null && am.isLowRamDevice();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isTabletLayout(Context context) {
        // Uses the smallest width of 600dp, so the answer does not change when the device rotates.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int getNotificationIcon() {
        return R.mipmap.ic_launcher;
    }

    public static int getPendingIntentFlags() {
        // PendingIntents need FLAG_IMMUTABLE or FLAG_MUTABLE from Android 12 on; UPDATE_CURRENT
        // replaces the extras of an existing matching PendingIntent.
        return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    }

    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only a process whose name equals packageName exactly and that is in the foreground
            // counts; a cached or background process gives false.
            if (info.processName.equals(packageName)
                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static boolean isUnzipServiceRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // The service is matched by its full class name as text, so renaming or moving that class
        // means changing this string as well.
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if ("cc.seltavik.com.chefchili.services.UnzipService".equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ keyboard

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // Without a focused view, the decor view supplies the window token, so the hide
            // request still reaches the window.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** True when the soft keyboard takes up part of the window that holds rootView. */
    public static boolean isKeyboardOpen(View rootView) {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        // The keyboard counts as open when more than 15 % of the root height lies below the
        // visible frame. For example, height 2000 with visible.bottom 1400 hides 600, which is
        // more than 300, so the result is true. A root with height 0 (not laid out) gives false.
        return screenHeight > 0 && (screenHeight - visible.bottom) > screenHeight * 0.15;
    }

    /** Lets the window resize so the focused input stays above the keyboard. */
    public static void prepareInputArea(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /** A tab change takes the focus away from the search field, so the keyboard goes. */
    public static void handlePageSelected(Activity activity) {
        hideKeyboard(activity);
    }

    // ------------------------------------------------------------------ downloads

    /** True when no image package download is queued or running in the download manager. */
    public static boolean isDownloadPending(Context context) {
        long id = GlobalApplication.getPrefs(context).getLong("downLoadId", 0);
        // A stored id of 0 means no download, so with nothing stored the result is true. Otherwise
        // the result is true whenever the stored id is not pending, running or paused, which
        // includes finished, failed and removed downloads.
        return id == 0 || !isDownloadActive(context, id);
    }

    private static boolean isDownloadActive(Context context, long id) {
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm == null) {
            return false;
        }
        // The download is queried by id, and paused counts as active along with pending and
        // running. A missing row, a query error or a missing DownloadManager all give false.
        try (Cursor cursor = dm.query(new DownloadManager.Query().setFilterById(id))) {
            if (cursor != null && cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                return status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING
                        || status == DownloadManager.STATUS_PAUSED;
            }
        } catch (Exception e) {
            Log.e(TAG, "Download query failed", e);
        }
        return false;
    }

    /** Starts the download of the image package. */
    public static void startImageService(Context context) {
        // ebookMode is set to false before queueing, whether or not the queue accepts the item.
        GlobalApplication.getPrefs(context).edit().putBoolean("ebookMode", false).apply();
        DownloadItem item = new DownloadItem(0, IMAGE_PACKAGE_URL, "cc_german_recipe.zip",
                context.getString(R.string.image_packages_downloading), "", 0, false);
        try {
            // Any exception from DownloadQueue is logged, and the call returns normally.
            new DownloadQueue(context).add(item);
        } catch (Exception e) {
            Log.e(TAG, "Image package download could not start", e);
        }
    }

    /**
     * Stops the running download with the given id so it can be started again later, or, when it
     * is not running any more, queues the stored url again.
     */
    public static void resumeDownload(Context context, long downloadId) {
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm == null) {
            return;
        }
        SharedPreferences prefs = GlobalApplication.getPrefs(context);
        // An active download is removed from the DownloadManager and the stored id is reset to 0,
        // so isDownloadPending then returns true; nothing is queued in the same call.
        if (downloadId != 0 && isDownloadActive(context, downloadId)) {
            dm.remove(downloadId);
            prefs.edit().putLong("downLoadId", 0).apply();
            return;
        }
        // Otherwise the stored url is queued again with the stored package number, using the url's
        // last path segment as the file name; an empty url does nothing.
        String url = prefs.getString("url", "");
        if (!TextUtils.isEmpty(url)) {
            DownloadItem item = new DownloadItem(prefs.getInt("packageNumber", 0), url,
                    Uri.parse(url).getLastPathSegment(), context.getString(R.string.image_packages_downloading), "", 0, false);
            try {
                new DownloadQueue(context).add(item);
            } catch (Exception e) {
                Log.e(TAG, "Download could not be resumed", e);
            }
        }
    }

    /** The first of the 18 image packages that has not been downloaded yet. */
    public static int getNextImagePackage(Context context) {
        SharedPreferences prefs = GlobalApplication.getPrefs(context);
        // Keys imagePackage1 to imagePackage18 are read in order, so packages 1 and 2 done gives
        // 3. When all 18 are done the result is still 18, the same as when only package 18 is
        // missing.
        for (int p = 1; p <= 18; p++) {
            if (!prefs.getBoolean("imagePackage" + p, false)) {
                return p;
            }
        }
        return 18;
    }

    // ------------------------------------------------------------------ notifications

    public static void cancelNotification(Context context, int notificationId) {
        NotificationManagerCompat.from(context).cancel(notificationId);
    }

    /** Shows or updates an ongoing progress notification. */
    public static void showProgressNotification(Context context, String title, int notificationId, int progress, boolean indeterminate) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists changes nothing except its name, so this can
            // run on every progress update; on Android 8 and later the channel must exist before
            // notify.
            nm.createNotificationChannel(new NotificationChannel(PROGRESS_CHANNEL_ID,
                    context.getString(R.string.progress_channel_name), NotificationManager.IMPORTANCE_LOW));
        }
        // The progress scale is 0..100, and indeterminate ignores progress. setOnlyAlertOnce keeps
        // updates under the same id quiet, and setOngoing stops the user from swiping the
        // notification away, so cancelNotification is how it is removed.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, PROGRESS_CHANNEL_ID)
                .setSmallIcon(getNotificationIcon())
                .setContentTitle(title)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setProgress(100, progress, indeterminate);
        // Reusing notificationId replaces the earlier notification, which is how progress updates
        // appear in place.
        nm.notify(notificationId, builder.build());
    }

    // ------------------------------------------------------------------ stored lists

    /** Stores the selections under key as JSON; a null list removes the key. */
    public static void saveList(SharedPreferences prefs, String key, List list) {
        if (list == null) {
            prefs.edit().remove(key).apply();
            return;
        }
        JSONArray array = new JSONArray();
        try {
            for (Object o : list) {
                // Each element is cast to FilterSelection. An element of another type throws, the
                // loop stops, and the entries converted before it are still stored below.
                FilterSelection selection = (FilterSelection) o;
                JSONObject object = new JSONObject();
                object.put("id", selection.getId());
                object.put("name", selection.getName());
                object.put("code", selection.getCode());
                array.put(object);
            }
        } catch (Exception e) {
            Log.e(TAG, "Could not store " + key, e);
        }
        // An empty list stores "[]", unlike null, which removes the key.
        prefs.edit().putString(key, array.toString()).apply();
    }

    /**
     * Reads the selections stored under key by {@link #saveList}. With uniqueRows only the first
     * entry for each value of column ("id", "name" or "code") is kept.
     */
    public static ArrayList getFilterSelections(SharedPreferences prefs, String key, Context context, String column, boolean uniqueRows) throws Exception {
        ArrayList<FilterSelection> result = new ArrayList<>();
        String stored = prefs.getString(key, null);
        // A missing key gives an empty list; stored text that is not a JSON array throws
        // JSONException to the caller.
        if (stored == null) {
            return result;
        }
        JSONArray array = new JSONArray(stored);
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            FilterSelection selection = new FilterSelection();
            // optInt gives 0 for a missing id, and optString with a null fallback leaves a missing
            // name or code as null.
            selection.setId(object.optInt("id"));
            selection.setName(object.optString("name", null));
            selection.setCode(object.optString("code", null));
            result.add(selection);
        }
        return uniqueRows ? unique(result, column) : result;
    }

    /** Reads an older form of the stored selections: names separated by "|". */
    public static ArrayList getFilterSelectionsFallback(SharedPreferences prefs, String key, Context context, String column, boolean uniqueRows) {
        ArrayList<FilterSelection> result = new ArrayList<>();
        String stored = prefs.getString(key, "");
        // The text is split on a literal "|", escaped for the regex. An empty stored string gives
        // one empty piece, which the blank check drops, so the result is empty. Only setName is
        // called on each entry.
        for (String name : stored.split("\\|")) {
            if (!name.trim().isEmpty()) {
                FilterSelection selection = new FilterSelection();
                selection.setName(name.trim());
                result.add(selection);
            }
        }
        return uniqueRows ? unique(result, column) : result;
    }

    /**
     * Keeps the first entry for each value and keeps the list order. Values are compared as text,
     * so every null code or name becomes "null" and they count as one value. Any column other than
     * "id" or "code" (case-insensitive) compares by name.
     */
    private static ArrayList<FilterSelection> unique(ArrayList<FilterSelection> list, String column) {
        ArrayList<FilterSelection> out = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (FilterSelection selection : list) {
            String value;
            if ("id".equalsIgnoreCase(column)) {
                value = String.valueOf(selection.getId());
            } else if ("code".equalsIgnoreCase(column)) {
                value = String.valueOf(selection.getCode());
            } else {
                value = String.valueOf(selection.getName());
            }
            if (seen.add(value)) {
                out.add(selection);
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ text and numbers

    /** Capitalises the first letter of each word. */
    public static String formatTitle(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        boolean startOfWord = true;
        // Capitalises the first character and every character after white space; other letters
        // keep their case, so "chili con CARNE" gives "Chili Con CARNE", and repeated spaces are
        // kept.
        for (char c : text.toCharArray()) {
            sb.append(startOfWord ? Character.toUpperCase(c) : c);
            startOfWord = Character.isWhitespace(c);
        }
        return sb.toString();
    }

    /** An ingredient name for display: its "_" and "|" markers replaced by separator, trimmed. */
    public static String formatIngredientName(String name, String separator) {
        if (name == null) {
            return "";
        }
        // For example, "green_chili|fresh" with " " gives "green chili fresh". trim runs last, so
        // separators at the ends are removed only when separator is white space.
        return name.replace("_", separator).replace("|", separator).trim();
    }

    /** Collapses each run of white space in text to replacement. */
    public static String normalizeSpacing(String text, String replacement) {
        // \s+ also matches line breaks and tabs, so "a \n\t b" with " " gives "a b"; runs at the
        // start or end are replaced too, not removed.
        return text == null ? "" : text.replaceAll("\\s+", replacement);
    }

    /** The ingredients of a stored contribution, one entry ("name|quantity|unit") a line, as a list. */
    public static List<String> formatIngredients(String ingredients) {
        List<String> list = new ArrayList<>();
        if (ingredients != null) {
            // Lines are split on "\n" and trimmed, which also drops the "\r" of "\r\n" endings.
            // Blank lines are skipped, and entries are not split into their parts.
            for (String s : ingredients.split("\n")) {
                if (!s.trim().isEmpty()) {
                    list.add(s.trim());
                }
            }
        }
        return list;
    }

    /** Cooking time in minutes as "1 h 20 min" / "45 min". */
    public static String formatCookingTime(int minutes) {
        // For example, 80 gives "1 h 20 min", 120 gives "2 h" and 45 gives "45 min". Values below
        // 60, negatives included, take the minutes branch unchanged.
        if (minutes >= 60) {
            int h = minutes / 60;
            int m = minutes % 60;
            return m > 0 ? h + " h " + m + " min" : h + " h";
        }
        return minutes + " min";
    }

    /** A duration in seconds as "1 h 5 min" / "12 min". */
    public static String formatDuration(Context context, long seconds) {
        // Seconds are cut down to whole minutes: 3900 gives 65 min, shown as "1 h 5 min", and 59
        // seconds gives "0 min".
        long minutes = seconds / 60;
        if (minutes >= 60) {
            long m = minutes % 60;
            return (minutes / 60) + " h" + (m > 0 ? " " + m + " min" : "");
        }
        return minutes + " min";
    }

    /** A text from the resources named after key (e.g. "walking"), or the key made readable. */
    public static String getLocalizedText(Context context, String key) {
        if (key == null) {
            return "";
        }
        // The key is lower-cased to find a string resource with that name, so "Very_Hot" looks up
        // very_hot. When no such resource exists, underscores become spaces and the original case
        // stays, giving "Very Hot".
        int id = context.getResources().getIdentifier(key.toLowerCase(Locale.US), "string", context.getPackageName());
        return id != 0 ? context.getString(id) : key.replace("_", " ");
    }

    public static boolean isNotEmpty(String text) {
        // Text made only of white space counts as empty.
        return text != null && !text.trim().isEmpty();
    }

    public static boolean isValidEmail(CharSequence email) {
        // A null or empty value fails before the Android email pattern is applied.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** Passwords need at least 6 characters. */
    public static boolean isValidPassword(CharSequence password) {
        // Every character counts toward the minimum of 6, spaces included.
        return password != null && password.length() >= 6;
    }

    public static float toFloat(Object value) {
        // Numbers convert directly; anything else goes through its text, so "3.5" gives 3.5f,
        // while null becomes "null" and, like other non-numeric text, throws
        // NumberFormatException.
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        return Float.parseFloat(String.valueOf(value));
    }

    /** A random int between min and max, both included. */
    public static int randomInt(int min, int max) {
        // When max <= min the result is min, so randomInt(5, 2) is 5. Otherwise nextInt(max - min
        // + 1) covers 0 to max - min, so (3, 5) gives 3, 4 or 5. If that width overflows int,
        // nextInt gets a bound that is not positive and throws IllegalArgumentException.
        if (max <= min) {
            return min;
        }
        return min + random.nextInt(max - min + 1);
    }

    public static DecimalFormat getDecimalFormat() {
        // A new instance is made on each call because DecimalFormat keeps state and is not
        // thread-safe. "#.#" shows at most one decimal with half-even rounding, so 3.0 shows as
        // "3" and 2.25 as "2.2".
        return new DecimalFormat("#.#");
    }

    public static java.text.DateFormat getDateFormat() {
        // Month names follow Locale.getDefault, which setLocale changes.
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
    }

    // ------------------------------------------------------------------ dates and times

    /** "08:00" or "8:00 AM" for the hour and minute, following the device's 24-hour setting. */
    public static String formatTime(Context context, String hour, String minute) {
        Calendar calendar = Calendar.getInstance();
        // A non-numeric hour or minute throws NumberFormatException. Only the time fields are set
        // and the date stays today, so "8" and "5" give "08:05" in 24-hour mode and otherwise
        // "8:05 AM".
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
        calendar.set(Calendar.MINUTE, Integer.parseInt(minute));
        String pattern = DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm a";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }

    /** The date of day/month(1-12)/year in the device's medium format. */
    public static String formatDate(Context context, int day, int month, int year) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, so month 3 becomes index 2 (March). Calendar is lenient, so
        // day 31 with month 4 rolls into the next month.
        calendar.set(year, month - 1, day);
        return DateFormat.getMediumDateFormat(context).format(calendar.getTime());
    }

    /** The date as yyyy-MM-dd. */
    public static String formatDate(ZonedDateTime dateTime) {
        // Locale.US keeps ASCII digits; the day comes from the zone of dateTime, and no conversion
        // happens.
        return dateTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US));
    }

    public static ZoneId getZoneId() {
        return ZoneId.systemDefault();
    }

    /** Today from 00:00:00 to 23:59:59 in the device's time zone. */
    public static DateRange getCurrentDayRange() {
        // atStartOfDay picks the first valid time of the day, so a day that starts in a
        // daylight-saving gap still gets a start. The end is one second before the next day's
        // start, so the range covers 23, 24 or 25 hours.
        ZonedDateTime start = ZonedDateTime.now(getZoneId()).toLocalDate().atStartOfDay(getZoneId());
        ZonedDateTime end = start.plusDays(1).minusSeconds(1);
        return new DateRange(start, end);
    }
}
