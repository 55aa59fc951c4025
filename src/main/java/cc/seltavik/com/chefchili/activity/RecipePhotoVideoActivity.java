/*
 * RecipePhotoVideoActivity reads the recipe id, name and image name from the extras, shows the
 * recipe image and sets up a three-column grid backed by mediaUris. loadMedia reads the recipe's
 * media URIs on a background thread and swaps them into mediaUris on the UI thread, where the
 * adapter reads them. Adding an item goes from pickMedia to the system document picker and then to
 * onActivityResult. There the URI is stored with its media type and user on a background thread,
 * and loadMedia runs again. The recipe image and each thumbnail open FullScreenViewActivityUri
 * with the address or URI to show.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseUser;

import cc.seltavik.com.chefchili.utils.AppGuard;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirebaseHelper;

import com.seltavik.cc.german.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import repository.RecipeManager;

/**
 * Photos and videos of one recipe ("term_id", "term_name", "imageName"): the recipe's own image
 * and the photos and videos users added. The signed-in user adds one from the device; tapping a
 * photo shows it full screen.
 */
public class RecipePhotoVideoActivity extends BaseNavActivity {
    /**
     * Matched in onActivityResult to recognise the picker's result.
     */
    private static final int REQUEST_PICK_MEDIA = 4311;
    /**
     * Prefix joined with the trimmed image name, both for loading the recipe image and for its
     * full-screen view.
     */
    private static final String IMAGE_BASE_URL = "https://storage.googleapis.com/example-bucket/";

    /**
     * 0 when the screen opens without extras.
     */
    private int recipeId;
    private RecyclerView mediaRecycler;
    private TextView noMediaText;
    /**
     * It is changed only inside the UI-thread block of loadMedia, so the adapter reads it on the
     * same thread that changes it.
     */
    private final List<String> mediaUris = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppGuard.check();
        if (AppGuard.state == 0) {
            AppGuard.reject(this);
            finish();
            return;
        }
        setContentView(R.layout.activity_recipe_photo_video);
        Bundle extras = getIntent().getExtras();
        recipeId = extras != null ? extras.getInt("term_id") : 0;
        String recipeName = extras != null ? extras.getString("term_name") : "";
        String imageName = extras != null ? extras.getString("imageName") : null;
        setupToolbarWithDrawer(recipeName, true, null, (Toolbar) findViewById(R.id.toolbar));
        ImageView recipeImage = findViewById(R.id.photo_recipe_image);
        // With no image name, the recipe image stays empty and has no click action.
        if (imageName != null) {
            AppUtils.loadImage(this, IMAGE_BASE_URL, imageName.trim(), recipeImage, true);
            recipeImage.setOnClickListener(view -> openFullScreen(IMAGE_BASE_URL + imageName.trim()));
        }
        mediaRecycler = findViewById(R.id.photo_media_recycler);
        noMediaText = findViewById(R.id.photo_no_media_text);
        mediaRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mediaRecycler.setAdapter(new MediaAdapter());
        findViewById(R.id.photo_add_button).setOnClickListener(this::pickMedia);
        loadMedia();
    }

    private void loadMedia() {
        // Each call creates its own single-thread executor. The database read runs off the UI
        // thread, and only the results are applied on it.
        Executors.newSingleThreadExecutor().execute(() -> {
            List<String> uris = RecipeManager.getInstance(this).getRecipeMedia(recipeId);
            runOnUiThread(() -> {
                mediaUris.clear();
                mediaUris.addAll(uris);
                // Notifies for the whole data set because the list is replaced in full.
                mediaRecycler.getAdapter().notifyDataSetChanged();
                noMediaText.setVisibility(mediaUris.isEmpty() ? View.VISIBLE : View.GONE);
            });
        });
    }

    private void pickMedia(View view) {
        // Users who are not signed in get a toast instead of the picker.
        if (FirebaseHelper.getCurrentUser() == null) {
            AppUtils.showToast(this, R.string.sign_in_msg_photo_video);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        startActivityForResult(intent, REQUEST_PICK_MEDIA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a URI are ignored.
        if (requestCode == REQUEST_PICK_MEDIA && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            try {
                // The stored URI string is loaded again later by Glide, so read access is kept
                // beyond this session. A failure here is only logged, and the URI is still stored.
                getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String type = getContentResolver().getType(uri);
            // Example: "video/mp4" gives "video", while "image/jpeg" or an unknown (null) type
            // gives "photo".
            String mediaType = type != null && type.startsWith("video") ? "video" : "photo";
            FirebaseUser user = FirebaseHelper.getCurrentUser();
            // The user is read again here; a null id is passed on as it is.
            String userId = user == null ? null : user.getUid();
            Executors.newSingleThreadExecutor().execute(() -> {
                RecipeManager.getInstance(this).addRecipeMedia(recipeId, userId, uri.toString(), mediaType);
                // Reloads after the write so the new item shows in the grid.
                runOnUiThread(this::loadMedia);
            });
        }
    }

    private void openFullScreen(String uri) {
        Intent intent = new Intent(this, FullScreenViewActivityUri.class);
        intent.putExtra("imageNameDeepLinking", uri);
        startActivity(intent);
    }

    /**
     * Thumbnails of the added photos and videos.
     */
    private class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recipe_media, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            String uri = mediaUris.get(position);
            // Glide loads each stored URI string, photo or video, cropped to fill the cell.
            Glide.with(RecipePhotoVideoActivity.this).load(Uri.parse(uri)).centerCrop().into(holder.image);
            // The click listener is set again on each bind, so a recycled cell opens the URI it
            // now shows.
            holder.image.setOnClickListener(view -> openFullScreen(uri));
        }

        @Override
        public int getItemCount() {
            return mediaUris.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final ImageView image;

            ViewHolder(View view) {
                super(view);
                image = view.findViewById(R.id.media_item_image);
            }
        }
    }
}
