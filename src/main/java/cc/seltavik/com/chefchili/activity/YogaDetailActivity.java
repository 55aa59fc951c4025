/*
 * Shows one yoga pose from intent extras: its title, its description, and either a YouTube video
 * or a fallback background image. onCreate runs the AppGuard gate first, then binds the layout and
 * fills it. The stored preference flag "sp_show_yoga_interstitial" links the steps: it is set when
 * the player is ready, read in onCreate to preload an interstitial, and read again on back-press
 * to decide whether to pause the video and show the ad before leaving. The player field stays null
 * until the player is ready, so every pause call checks it.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppGuard;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.UserUtils;

import com.seltavik.cc.german.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import app.databinding.RecipeVideoBaseBinding;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

/**
 * Screen that shows a single yoga pose — the title, the video (or fallback image),
 * the description, and an optional interstitial ad on back-press.
 */
public class YogaDetailActivity extends BaseNavActivity {

    /**
     * Read from "bk_media_url" and passed to loadVideo as the video to play; blank or empty
     * selects image mode instead.
     */
    private String mediaUrl;
    private String title;
    private int entityId;
    /**
     * Null until onReady fires, and still null when the screen is in image mode.
     */
    private YouTubePlayer player;
    /**
     * Assigned in verifyLaunchState; onBackPressed relies on it being set there.
     */
    private SharedPreferences prefs;

    private RecipeVideoBaseBinding layoutBinding;

    private void loadYogaInterstitialIfAllowed() {
        // Only load the interstitial if the "sp_show_yoga_interstitial" pref is true.
        // It's flipped to true once a video has loaded (see initYouTubePlayer).
        boolean shouldShow = prefs.getBoolean("sp_show_yoga_interstitial", false);
        if (shouldShow) loadInterstitialAd();
    }

    private void setupVideoPlayer() {
        initYouTubePlayer();
    }

    private void bindLayout() {
        layoutBinding = DataBindingUtil.setContentView(this, R.layout.yoga_detail);
    }

    private void initYouTubePlayer() {
        YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_player_view);
        // Registers the view as an observer, so it follows this activity's lifecycle events.
        getLifecycle().addObserver(youTubePlayerView);
        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                YogaDetailActivity.this.player = youTubePlayer;
                hideBannerAd();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The video starts from second 0.
                        player.loadVideo(mediaUrl, 0);
                    }
                }, 20);
                // Records the pose as viewed each time the player becomes ready, not only on the
                // first visit.
                UserUtils.saveYogaViewed(entityId, title);
                // After the video loads, the interstitial is allowed on the way back
                prefs.edit().putBoolean("sp_show_yoga_interstitial", true).apply();

            }
        });
    }

    /**
     * Callback for showInterstitial; back navigation proceeds whether or not the ad was shown.
     */
    private void navigateBackDirectly(boolean shown) {
        super.onBackPressed();
    }

    private void loadYogaDetails() {
        // Ad-free users get no ad container; load failures are only logged, so the screen still
        // fills.
        if (!GlobalApplication.isAdFree(getPrefs(this))) {
            try {
                loadAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Bundle extras = getIntent().getExtras();

        mediaUrl = extras.getString("bk_media_url", "");
        title = extras.getString("title", "");
        entityId = extras.getInt("entity", 0);
        String description = extras.getString("description", "");
        // Drawable resource forwarded by the list screen; 0 when the extra is absent.
        int toolbarImageResource = extras.getInt("childId", 0);

        layoutBinding.titleText.setText(title);
        setupToolbar(extras.getString("subtitle",""));
        AnalyticsTracker.getInstance(this).logEvent("health_fitness", "Yoga type", title);

        // Replace literal "\\n" / "\\t" sequences with real whitespace.
        description = description.replaceAll("\\\\n", "\n");
        description = description.replaceAll("\\\\t", "\t");

        layoutBinding.descriptionText.setText(description);

        // A whitespace-only value such as "  " trims to length 0, so it falls through to the image
        // branch.
        if (mediaUrl != null && mediaUrl.trim().length() > 0) {
            layoutBinding.videoContainer.setVisibility(View.VISIBLE);
            layoutBinding.imageContainer.setVisibility(View.GONE);
            setupVideoPlayer();
        } else {
            layoutBinding.videoContainer.setVisibility(View.GONE);
            layoutBinding.imageContainer.setVisibility(View.VISIBLE);
            AppUtils.loadBackground(this, layoutBinding.imageView, toolbarImageResource);
        }
    }

    /**
     * Returns true when the launch was rejected and the activity is finishing; prefs and the
     * interstitial preload are only set up on the accepted path.
     */
    private boolean verifyLaunchState(){
        AppGuard.check();
        if (AppGuard.state == 0) {
            AppGuard.reject(this);
            finish();
            return true;
        }
        prefs = getPrefs(this);
        loadYogaInterstitialIfAllowed();
        AnalyticsTracker.getInstance(this).trackScreen("Yoga detail page");
        return false;
    }

    @Override
    public void onBackPressed() {
        // The flag lives in preferences and is never cleared here, so once any video has been
        // ready, later visits also show the ad on back-press.
        if (!GlobalApplication.isAdFree(prefs)
                && prefs.getBoolean("sp_show_yoga_interstitial", false)) {
            try {
                if(player !=null) {
                    player.pause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Pausing first stops playback behind the ad; leaving the screen then happens in
            // navigateBackDirectly.
            showInterstitial(this::navigateBackDirectly);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops here on rejection, so no layout is bound and no extras are read.
        if (verifyLaunchState()) return;
        bindLayout();
        loadYogaDetails();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the video when the screen leaves the foreground; the null check covers image mode
        // and a player that is not ready yet.
        try {
            if(player !=null) {
                player.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
