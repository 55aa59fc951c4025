/*
 * Shows an image given as a URI string full screen, loading it with Glide into a TouchImageView.
 * loadImage parses the imageNameDeepLinking extra and finishes the activity when that extra is
 * absent. It runs from onCreate and runs again from onNewIntent with the new intent, so a reused
 * instance switches to the new image. Tapping anywhere on the background acts as Back.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cc.seltavik.com.chefchili.utils.TouchImageView;
import cc.seltavik.com.chefchili.utils.AppGuard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.seltavik.cc.german.R;

public class FullScreenViewActivityUri extends Activity {
	private Intent intent;

	private void loadImage() {

		Bundle extras = intent.getExtras();
		String imageNameDeepLinking = null;
		Uri imagePath = null;
		if (extras != null) {
			imageNameDeepLinking = extras.getString("imageNameDeepLinking",
					null);
			if (imageNameDeepLinking != null) {
				imagePath = Uri.parse(imageNameDeepLinking);
			}
		}
		if (imagePath != null) {
			try {
				final TouchImageView imgDisplay = findViewById(R.id.imgDisplay);
				// Glide.with(this) ties the request to this activity's lifecycle, and the custom
				// target sets the loaded drawable on the view itself.
				Glide.with(this).load(imagePath).into(new CustomTarget<Drawable>() {
					@Override
					public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
						imgDisplay.setImageDrawable(resource);
					}

					@Override
					public void onLoadCleared(Drawable placeholder) {
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			RelativeLayout parentLayout = findViewById(R.id.rl_parent);
			parentLayout.setOnClickListener((v) -> closeOnClick(v));
		} else {
			finish();
		}
	}

	private void closeOnClick(View v) {
		onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppGuard.check();
		// A rejected launch leaves through onBackPressed before any layout is set, so loadImage
		// never runs.
		if(AppGuard.state == 0){
			AppGuard.reject(FullScreenViewActivityUri.this);
			this.onBackPressed();
			return;
		}
		setContentView(R.layout.activity_fullscreen_view);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		intent = getIntent();
		loadImage();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The stored intent is replaced before loadImage runs, so it reads the new extras rather
		// than those from the first launch.
		this.intent = intent;
		loadImage();
	}
}
