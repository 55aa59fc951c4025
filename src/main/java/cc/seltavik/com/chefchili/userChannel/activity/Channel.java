/*
 * Shows the signed-in user's channel with its posts and opens the screens that edit them.
 * loadChannel reads the channel document, the user's posts and their media download addresses on
 * one background thread. showChannel then runs on the main thread, replaces the fields channel,
 * posts, postMedia and profileUri, and writes the channel's review state to preferences. sortPosts
 * orders the posts and rebuilds the pager, whose pages read those same fields. Every editor is
 * opened for a result, and any result from one of them starts a fresh loadChannel.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;

import app.databinding.ActivityChannelBinding;

import cc.seltavik.com.chefchili.activity.BaseNavActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppGuard;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.UserUtils;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.FirebaseStorage;
import com.seltavik.cc.german.R;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import backend.UserDataStore;
import listeners.AccountDeletionListener;
import listeners.LoginCallback;

/**
 * The signed-in user's food channel: its name and cover picture, and its posts, one page each,
 * sorted by date or popularity. A user without a channel can start one (guests link their account
 * first). From the menu the owner edits the channel profile (ActivityEditChannelProfile), reads or
 * edits its description (ActivitySeeDescription) and adds a post; each post opens in
 * ActivityEditChannelPost. The channel is read from the user-data backend and its pictures from
 * storage, and read again after each of those screens.
 */
public class Channel extends BaseNavActivity {

    private static final String TAG = "Channel";
    private static final String MEDIA_FOLDER = "user_contribution/channel_media/";
    private static final int REQUEST_EDIT_PROFILE = 1301;
    private static final int REQUEST_SEE_DESCRIPTION = 1302;
    private static final int REQUEST_EDIT_POST = 1303;

    /**
     * A single thread runs loads one at a time in submission order, so the results of a later
     * reload reach the screen after those of an earlier one.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ActivityChannelBinding binding;
    private SharedPreferences prefs;
    private String userId;
    /** The user's channel document, or null while the user has none. */
    private JSONObject channel;
    /**
     * Filled only by showChannel and reordered in place by sortPosts; the pager indexes straight
     * into it.
     */
    private final ArrayList<JSONObject> posts = new ArrayList<>();
    /** Download addresses of each post's media, by post time. */
    private final HashMap<String, ArrayList<Uri>> postMedia = new HashMap<>();
    private Uri profileUri;
    /**
     * Kept so that a reload re-sorts in whichever order the user last picked.
     */
    private boolean sortByPopularity = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppGuard.check();
        // When AppGuard reports state 0, the screen is closed before any layout or listener is set
        // up, so binding stays null; onResume checks for that.
        if (AppGuard.state == 0) {
            AppGuard.reject(this);
            finish();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_channel);
        prefs = getPrefs(this);
        AnalyticsTracker.getInstance(this).trackScreen("Channel page");
        if (!GlobalApplication.isAdFree(prefs)) {
            try {
                loadAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        binding.llSort.setVisibility(View.GONE);
        binding.cvStartChannel.setVisibility(View.GONE);
        binding.ivMenu.setOnClickListener(this::showChannelMenu);
        binding.cvStartChannel.setOnClickListener(v -> startChannel());
        binding.cvUserTimeline.setOnClickListener(v -> openProfileEditor());
        binding.btnSorting.setOnClickListener(this::toggleSortOptions);
        binding.btnSorting1.setOnClickListener(this::toggleSortOptions);
        binding.tvNewest.setOnClickListener(v -> sortPosts(false));
        binding.tvPopularity.setOnClickListener(v -> sortPosts(true));
        // Loading needs both a Firebase login and a user id; otherwise the login prompt is shown
        // and the channel is loaded only after its onSuccess.
        if (isFirebaseLoggedIn() && UserUtils.getUserId() != null) {
            loadChannel();
        } else {
            showLoginPrompt(true, getString(R.string.sign_in_msg_channel), null, false, false, false, new LoginCallback() {
                @Override
                public void start() {
                }

                @Override
                public void onSyncProgress(int from, int result) {
                }

                @Override
                public void onSuccess() {
                    AnalyticsTracker.getInstance(Channel.this).logEvent("login_behaviour", "Firebase login", "from channel");
                    loadChannel();
                }

                @Override
                public void onFailure() {
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (binding != null) {
            // A "title" extra in the starting intent replaces the default channel title.
            String title = getIntent().getStringExtra("title");
            setupToolbarWithDrawer(title != null ? title : getString(R.string.text_your_channel), true, null, binding.toolbar);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code reloads, cancellation included, because an editor may have saved to the
        // server before it was closed.
        if (requestCode == REQUEST_EDIT_PROFILE || requestCode == REQUEST_SEE_DESCRIPTION || requestCode == REQUEST_EDIT_POST) {
            loadChannel();
        }
    }

    /** Reads the channel and its posts off the main thread, then shows them. */
    final void loadChannel() {
        userId = UserUtils.getUserId();
        if (userId == null) {
            return;
        }
        // The sync indicator stays visible until showChannel hides it on the main thread.
        binding.llSync.setVisibility(View.VISIBLE);
        // This runs only while the preference flag is still false or missing.
        if (!prefs.getBoolean("is_posts_liked_already_synced", false)) {
            syncPostLikes(userId);
        }
        // A final copy, so the background task works with the id as it was at the moment this load
        // was started.
        final String uid = userId;
        executor.execute(() -> {
            JSONObject doc = null;
            ArrayList<JSONObject> list = new ArrayList<>();
            HashMap<String, ArrayList<Uri>> media = new HashMap<>();
            Uri profile = null;
            try {
                // Blocking reads, which is why they happen on the executor and not on the main
                // thread.
                UserDataStore store = UserDataStore.getInstance(this);
                doc = store.get("channels", uid);
                // A stored document with an empty or missing name counts as no channel, so the
                // start-channel card is shown instead.
                if (doc != null && doc.optString("name", "").isEmpty()) {
                    doc = null;
                }
                for (String id : store.query("posts", "user_id", uid)) {
                    JSONObject post = store.get("posts", id);
                    list.add(post);
                    ArrayList<Uri> uris = new ArrayList<>();
                    for (String name : mediaNames(post)) {
                        Uri uri = downloadUrl(name);
                        if (uri != null) {
                            uris.add(uri);
                        }
                    }
                    // Addresses are keyed by the post's time string; the pager and openPostEditor
                    // look them up with the same key.
                    media.put(post.optString("post_time"), uris);
                }
                if (doc != null && !doc.optString("picture", "").isEmpty()) {
                    // The profile picture address is resolved here in the background, while the
                    // cover is resolved later on the main thread with listeners.
                    profile = downloadUrl(doc.optString("picture"));
                }
            } catch (Exception e) {
                Log.e(TAG, "Reading the channel failed", e);
            }
            final JSONObject channelDoc = doc;
            final Uri profileUrl = profile;
            // Final copies are needed because the lambda captures them.
            runOnUiThread(() -> showChannel(channelDoc, list, media, profileUrl));
        });
    }

    private static Uri downloadUrl(String name) {
        try {
            // Tasks.await blocks until storage answers; a missing file or any other failure yields
            // null, and the caller skips that file.
            return Tasks.await(FirebaseStorage.getInstance().getReference().child(MEDIA_FOLDER + name).getDownloadUrl());
        } catch (Exception e) {
            Log.w(TAG, "No stored file " + name);
            return null;
        }
    }

    /** The post's photo names, then its video names. */
    private static ArrayList<String> mediaNames(JSONObject post) {
        ArrayList<String> names = new ArrayList<>();
        for (String field : new String[]{"photos", "videos"}) {
            JSONArray array = post.optJSONArray(field);
            for (int i = 0; array != null && i < array.length(); i++) {
                names.add(array.optString(i));
            }
        }
        return names;
    }

    private void showChannel(JSONObject channelDoc, ArrayList<JSONObject> list, HashMap<String, ArrayList<Uri>> media, Uri profileUrl) {
        // If the screen is already closing when a load ends, its results are dropped.
        if (isFinishing()) {
            return;
        }
        // Each load replaces all shown state at once rather than merging with the previous load.
        channel = channelDoc;
        profileUri = profileUrl;
        posts.clear();
        posts.addAll(list);
        postMedia.clear();
        postMedia.putAll(media);
        binding.llSync.setVisibility(View.GONE);
        if (channel == null) {
            binding.title.setText(R.string.text_your_channel);
            binding.cvStartChannel.setVisibility(View.VISIBLE);
        } else {
            // The channel's review state decides which server calls its editors make.
            String status = channel.optString("request_status", "");
            // apply() updates the in-memory preferences immediately, so the channelName() calls
            // just after already read the new repost flag. Example: with status "repost" and a
            // non-empty repost_name, the title shows repost_name.
            prefs.edit().putBoolean("channel_status", "approved".equals(status))
                    .putBoolean("channel_repost_status", "repost".equals(status))
                    .putBoolean("channel_verification_in_progress", "pending".equals(status))
                    .putString("my_channel_name", channelName()).apply();
            binding.title.setText(channelName());
            binding.cvStartChannel.setVisibility(View.GONE);
            // The cover goes through channelField, so during repost the pending cover is shown.
            String cover = channelField("cover");
            if (!cover.isEmpty()) {
                FirebaseStorage.getInstance().getReference().child(MEDIA_FOLDER + cover).getDownloadUrl()
                        .addOnSuccessListener(uri -> Picasso.get().load(uri).into(binding.ivUserTimeline))
                        .addOnFailureListener(e -> Log.w(TAG, "No cover picture", e));
            }
        }
        // Re-sorting also rebuilds the pager, so every reload ends with fresh pages.
        sortPosts(sortByPopularity);
    }

    /** A field of the channel; while the channel is in repost state, its pending copy when there is one. */
    private String channelField(String field) {
        if (channel == null) {
            return "";
        }
        // The repost copy is used only when it is non-empty; an empty repost_description, for
        // example, falls back to description.
        if (prefs.getBoolean("channel_repost_status", false) && !channel.optString("repost_" + field, "").isEmpty()) {
            return channel.optString("repost_" + field);
        }
        // The isNull check is needed because optString on a JSON null returns the text "null";
        // here it becomes "".
        return channel.isNull(field) ? "" : channel.optString(field, "");
    }

    private String channelName() {
        return channelField("name");
    }

    private void toggleSortOptions(View view) {
        // Both sort buttons share this toggle, so tapping either one shows or hides the same
        // options row.
        binding.llSort.setVisibility(binding.llSort.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** Newest posts first, or the most liked first. */
    private void sortPosts(boolean byPopularity) {
        sortByPopularity = byPopularity;
        binding.llSort.setVisibility(View.GONE);
        // Comparing b to a sorts in descending order. Example: like counts 3 and 7 put the post
        // with 7 first; under newest, posts with an unreadable time count as 0 and go last.
        Collections.sort(posts, (a, b) -> byPopularity
                ? Integer.compare(b.optInt("like_count", 0), a.optInt("like_count", 0))
                : Long.compare(postTime(b), postTime(a)));
        // A new adapter each time, and the tabs are bound again so their titles follow the new
        // order.
        binding.viewPager.setAdapter(new PostPagerAdapter());
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    private static long postTime(JSONObject post) {
        try {
            // post_time is stored as text in milliseconds; a missing value becomes "0" and
            // anything non-numeric becomes 0.
            return Long.parseLong(post.optString("post_time", "0"));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private void showChannelMenu(View view) {
        PopupMenu menu = new PopupMenu(this, view);
        // The menu is built on every tap, so its items match the channel as last loaded: only
        // "start" without a channel, the three owner actions with one.
        if (channel == null) {
            menu.getMenu().add(R.string.start_channel).setOnMenuItemClickListener(item -> {
                startChannel();
                return true;
            });
        } else {
            menu.getMenu().add(R.string.edit_channel).setOnMenuItemClickListener(item -> {
                openProfileEditor();
                return true;
            });
            menu.getMenu().add(R.string.channel_description).setOnMenuItemClickListener(item -> {
                openDescription();
                return true;
            });
            menu.getMenu().add(R.string.new_post).setOnMenuItemClickListener(item -> {
                openPostEditor(null);
                return true;
            });
        }
        menu.show();
    }

    /** Guests link their account first; others name the channel and describe it, and it is sent for approval. */
    private void startChannel() {
        if (UserUtils.isGuestUser()) {
            // Guests go to checkGuestChannelAccess instead of the form.
            checkGuestChannelAccess(null);
            return;
        }
        View form = LayoutInflater.from(this).inflate(R.layout.dialog_start_channel, null);
        EditText nameInput = form.findViewById(R.id.start_channel_name);
        EditText descriptionInput = form.findViewById(R.id.start_channel_description);
        // The positive button gets a null handler here; its real click listener is set once the
        // dialog is shown, so a failed check leaves the dialog open.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.start_channel).setView(form)
                .setPositiveButton(R.string.text_save, null)
                .setNegativeButton(R.string.cancel_title_case, (d, which) -> d.dismiss()).create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            // Both fields are trimmed before the length checks. Example: "  Spicy  " counts as 5
            // characters and is rejected as too short.
            String name = nameInput.getText().toString().trim();
            String description = descriptionInput.getText().toString().trim();
            // The same rules as the channel editors: a 6 to 45 character name without special
            // characters, and a description of at least 15 characters.
            if (name.length() < 6) {
                nameInput.setError(getString(R.string.enter_channel_name_length_error_msg));
            } else if (name.length() > 45) {
                nameInput.setError(getString(R.string.enter_channel_name_length_exceed_error_msg));
            } else if (Pattern.compile("[$&+,:;=\\\\?@#|/'<>.^*()%!-]").matcher(name).find()) {
                nameInput.setError(getString(R.string.special_character_error_msg));
            } else if (description.length() < 15) {
                descriptionInput.setError(getString(R.string.channel_valid_description));
            } else if (AppUtils.isNetworkAvailable(this, true)) {
                dialog.dismiss();
                submitChannel(name, description);
            }
        }));
        dialog.show();
    }

    private void submitChannel(String name, String description) {
        binding.llSync.setVisibility(View.VISIBLE);
        // The indicator stays visible until the reload after success, or until the failure path
        // hides it.
        UserUtils.submitChannelRequest(userId, description, name, UserUtils.getDisplayName(this), new AccountDeletionListener() {
            @Override
            public void onSuccess() {
                FcmIntentService.sendAlertEmail(Channel.this, "New Channel Request : " + name,
                        getString(R.string.msg_new_channel_request), "NewChannelRequest", prefs);
                AppUtils.showToast(Channel.this, R.string.channel_changes_verification_in_progress);
                // Reloads so the newly requested channel and its review state are shown.
                loadChannel();
            }

            @Override
            public void onFailure(Exception e) {
                binding.llSync.setVisibility(View.GONE);
                AppUtils.showToast(Channel.this, R.string.upload_photo_video_failed_text);
            }
        });
    }

    private void openProfileEditor() {
        // Without a loaded channel the cover tap does nothing.
        if (channel == null) {
            return;
        }
        Intent intent = new Intent(this, ActivityEditChannelProfile.class);
        intent.putExtra("channel_description", channelField("description"));
        intent.putExtra("other_users_user_id", userId);
        intent.putExtra("channel_name", channelName());
        intent.putExtra("other_users_user_name", UserUtils.getDisplayName(this));
        // The editors toggle the numbered suffix of these names ("<id>_Profile_0" / "_1").
        String picture = channelField("picture");
        String cover = channelField("cover");
        // Default names when the channel has none yet. Example: user id "u1" without a picture
        // gives "u1_Profile_0" and "u1_Cover_0".
        intent.putExtra("channel_profile_picture_path", picture.isEmpty() ? userId + "_Profile_0" : picture);
        intent.putExtra("channel_cover_picture_path", cover.isEmpty() ? userId + "_Cover_0" : cover);
        // The repost messages extra is added only when the channel document has that array.
        JSONArray messages = channel.optJSONArray("repost_messages");
        if (messages != null) {
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < messages.length(); i++) {
                list.add(messages.optString(i));
            }
            intent.putStringArrayListExtra("channel_repost_message_list", list);
        }
        startActivityForResult(intent, REQUEST_EDIT_PROFILE);
    }

    private void openDescription() {
        Intent intent = new Intent(this, ActivitySeeDescription.class);
        intent.putExtra("channel_description", channelField("description"));
        intent.putExtra("other_users_user_id", userId);
        intent.putExtra("channel_name", channelName());
        intent.putExtra("other_users_user_name", UserUtils.getDisplayName(this));
        startActivityForResult(intent, REQUEST_SEE_DESCRIPTION);
    }

    /** Opens a post for editing; a null post starts a new one. */
    private void openPostEditor(JSONObject post) {
        Intent intent = new Intent(this, ActivityEditChannelPost.class);
        // A new post takes the current time in milliseconds as its post_time, which then also
        // becomes its key for media lookups.
        String postTime = post != null ? post.optString("post_time") : String.valueOf(System.currentTimeMillis());
        intent.putExtra("channel_name", channelName());
        // A JSON null caption is sent as "" rather than "null".
        intent.putExtra("post_caption", post != null && !post.isNull("caption") ? post.optString("caption", "") : "");
        // A new post, or one whose media were never resolved, gets an empty address list.
        ArrayList<Uri> urls = post != null && postMedia.get(postTime) != null ? postMedia.get(postTime) : new ArrayList<>();
        intent.putParcelableArrayListExtra("post_media_url", new ArrayList<>(urls));
        intent.putExtra("other_users_user_name", UserUtils.getDisplayName(this));
        intent.putExtra("post_time", postTime);
        intent.putExtra("other_user_profile_url", profileUri);
        // The names come from the post document in the same photos-then-videos order as the
        // addresses, so both lists line up entry by entry when every file resolved.
        intent.putStringArrayListExtra("post_media_names", post != null ? mediaNames(post) : new ArrayList<>());
        startActivityForResult(intent, REQUEST_EDIT_POST);
    }

    /** One page per post: its first photo, the number of media, the caption and an edit button. */
    private class PostPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return posts.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            long time = postTime(posts.get(position));
            // Pages with a readable time are titled by date; otherwise by their 1-based position.
            // Example: the third page with post_time "0" is titled "3".
            return time > 0 ? DateFormat.getDateFormat(Channel.this).format(time) : String.valueOf(position + 1);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            JSONObject post = posts.get(position);
            View page = LayoutInflater.from(Channel.this).inflate(R.layout.item_channel_post, container, false);
            ImageView image = page.findViewById(R.id.post_media_image);
            TextView count = page.findViewById(R.id.post_media_count);
            TextView caption = page.findViewById(R.id.post_caption);
            Button edit = page.findViewById(R.id.post_edit_button);
            // Looked up by post time in the map that the last showChannel filled.
            List<Uri> media = postMedia.get(post.optString("post_time"));
            JSONArray photos = post.optJSONArray("photos");
            JSONArray videos = post.optJSONArray("videos");
            // The counts come from the post document, not from the resolved addresses, so files
            // that failed to resolve are still counted.
            count.setText(getString(R.string.channel_post_media_count, photos == null ? 0 : photos.length(), videos == null ? 0 : videos.length()));
            // mediaNames lists photos before videos, so when the post has photos the first address
            // is taken to be a photo; a post with only videos shows no image.
            if (media != null && !media.isEmpty() && photos != null && photos.length() > 0) {
                Picasso.get().load(media.get(0)).into(image);
            }
            caption.setText(post.isNull("caption") ? "" : post.optString("caption", ""));
            // Captures this page's post, so the editor gets the post shown even after a later
            // re-sort.
            edit.setOnClickListener(v -> openPostEditor(post));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the page view that instantiateItem returned.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Tells the pager to drop all pages and rebuild them whenever the data set changes.
            return POSITION_NONE;
        }
    }
}
