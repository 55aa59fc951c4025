/*
 * Plays a recipe's YouTube video. onCreate runs the AppGuard gate, binds a layout over a
 * transparent window, reads the recipe name for the toolbar and the video id from "bk_image_name",
 * and loads the video as soon as the player reports it is ready. Every finish sets a RESULT_OK
 * result carrying "is_recipe_pip_playing" with the current pipPlaying value, so the caller
 * receives that extra on every exit path. The player field is null until the player is ready, so
 * both pause paths check it.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import app.databinding.YoutubePlayerBindingBase;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppGuard;

import com.seltavik.cc.german.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

/**
 * Plays the YouTube video of a recipe.
 */
public class YoutubePlayerActivity extends BaseNavActivity {

    private boolean autoPlay;
    /**
     * Read from the "bk_image_name" extra and passed to loadVideo to start at second 0.
     */
    private String videoId;
    private YouTubePlayer player;
    private boolean pipPlaying;

    private YoutubePlayerBindingBase layoutBinding;

    private void setupPlayer() {
        initYouTubePlayer();
    }

    private void bindLayout() {
        layoutBinding = DataBindingUtil.setContentView(this, R.layout.youtube_player);
        // The transparent window background lets what lies behind the layout show wherever the
        // layout itself does not paint.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    private void initYouTubePlayer() {
        YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_player_view);
        getLifecycle().addObserver(youTubePlayerView);
        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                YoutubePlayerActivity.this.player = youTubePlayer;
                // Playback is requested as soon as the player is ready, with no delay.
                player.loadVideo(videoId, 0);
            }
        });
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        String recipeName = extras.getString("recipe_name", "");
        videoId = extras.getString("bk_image_name", "");
        setupToolbar(recipeName);
        autoPlay = extras.getBoolean("bk_auto_play", false);
        setupPlayer();
    }

    private boolean verifyLaunchState(){
        AppGuard.check();
        if (AppGuard.state == 0) {
            AppGuard.reject(this);
            // A rejected launch leaves through onBackPressed rather than calling finish directly.
            onBackPressed();
            return true;
        }
        AnalyticsTracker.getInstance(this).trackScreen("Youtube player page");
        return false;
    }

    @Override
    public void finish() {
        // The result is RESULT_OK on every exit.
        Intent data = new Intent();
        data.putExtra("is_recipe_pip_playing", pipPlaying);
        setResult(RESULT_OK, data);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Navigation back runs first; the player is paused afterwards if it was ever ready.
        super.onBackPressed();
        try {
            if(player !=null) {
                player.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (verifyLaunchState()) return;
        bindLayout();
        readIntentExtras();
    }

    @Override
    protected void onPause() {
        // Stops playback when the screen leaves the foreground.
        super.onPause();
        try {
            if(player !=null) {
                player.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
