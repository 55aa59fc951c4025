/*
 * Plays the video at the URL in the "bk_media_url" extra, in a window with no title bar and full
 * screen brightness. loadVideo sets the URI, and the prepared listener later hides the loader,
 * attaches the controller and starts playback. onPause saves the position only while playing, and
 * onResume seeks back to it and starts again.
 */
package cc.seltavik.com.chefchili.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;

import app.databinding.VideoPlayerBaseBinding;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppGuard;

import com.seltavik.cc.german.R;

public class VideoPlayer extends BaseNavActivity {

	private VideoPlayerBaseBinding binding;
	/**
	 * Position in milliseconds saved by onPause; used only when wasPlaying is true.
	 */
	private int savedPosition;
	private boolean wasPlaying;

	private void initBinding() {

		binding = DataBindingUtil.setContentView(this, R.layout.dialog_video_player);
	}

	/**
	 * Runs once the URI is prepared. The controller is placed at the bottom of video_view_fm with
	 * full width and wrapped height before playback starts.
	 */
	private void onVideoPrepared(MediaPlayer mp) {

		binding.loadingView.setVisibility(View.GONE);

		VideoMediaController mediaController = new VideoMediaController(
				this,
				binding.videoView.getContext()
		);

		binding.videoView.setMediaController(mediaController);

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.BOTTOM;
		mediaController.setLayoutParams(lp);

		((ViewGroup) mediaController.getParent()).removeView(mediaController);
		FrameLayout mediaControllerFrame = findViewById(R.id.video_view_fm);
		mediaControllerFrame.addView(mediaController);

		binding.videoView.start();
	}

	private void onCloseClicked(View v) {

		finish();
	}

	private void loadVideo() {

		ProgressBar progressBar = findViewById(R.id.progress_bar);
		progressBar.setVisibility(View.VISIBLE);

		// Uri.parse receives the extra exactly as given.
		String mediaUrl = getIntent().getStringExtra("bk_media_url");

		binding.videoView.requestFocus();
		binding.videoView.setVideoURI(Uri.parse(mediaUrl));
	}

	private boolean checkAccessAndExit() {

		AppGuard.check();

		if (AppGuard.state == 0) {

			AppGuard.reject(this);

			finish();
			return true;
		}

		AnalyticsTracker.getInstance(this).trackScreen("Video player page");

		return false;
	}

	private void setupListeners() {

		binding.videoView.setOnPreparedListener(this::onVideoPrepared);

		binding.closeButton.setOnClickListener(this::onCloseClicked);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before any content is set, so this runs ahead of
		// super.onCreate and initBinding.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		Window w = getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
		w.setAttributes(lp);

		super.onCreate(savedInstanceState);

		if (checkAccessAndExit())
			return;

		initBinding();
		loadVideo();
		setupListeners();
	}

	@Override
	public void onPause() {
		super.onPause();

		if (binding.videoView.isPlaying()) {

			savedPosition = binding.videoView.getCurrentPosition();
			wasPlaying = true;

			binding.videoView.pause();

		} else {

			wasPlaying = false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// The flag is cleared before seeking, so a later resume without a pause in between does
		// not restart playback.
		if (wasPlaying) {

			wasPlaying = false;
			binding.videoView.seekTo(savedPosition);
			binding.videoView.start();
		}
	}
}
