/*
 * Shows an image file full screen in a TouchImageView and deletes that file once it is no longer
 * shown. The path arrives in the imageNameDeepLinking extra. loadImage, called from onCreate and
 * onNewIntent, loads it through BaseNavActivity.loadImage with a default drawable, or finishes the
 * activity when the extra is missing. Tapping the background acts as Back.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cc.seltavik.com.chefchili.utils.TouchImageView;
import cc.seltavik.com.chefchili.utils.AppGuard;

import com.seltavik.cc.german.R;

import java.io.File;

public class FullScreenViewActivityBitmap extends Activity {
	private Intent intent;
	private File imageFile;
	private Bundle extras;

	/**
	 * Drops the intent and extras references when finishing.
	 */
	@Override
	public void finish() {
		super.finish();
		intent = null;
		extras = null;
	}

	private void loadImage() {

		extras = intent.getExtras();
		String imageName = null;
		if(extras!=null){
			imageName = extras.getString("imageNameDeepLinking", null);
		}
		if (imageName != null) {
			try {
				TouchImageView imgDisplay = findViewById(R.id.imgDisplay);
				imageFile = new File(imageName);
				BaseNavActivity.loadImage(this, imageFile, imgDisplay, R.drawable.default_image,false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			RelativeLayout parentLayout = findViewById(R.id.rl_parent);
			parentLayout.setOnClickListener((v) -> closeOnClick(v));
		} else {
			// With no image path there is nothing to show, so the screen closes.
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
		if(AppGuard.state == 0){
			AppGuard.reject(FullScreenViewActivityBitmap.this);
			// A rejected launch leaves through onBackPressed before any layout is set, so
			// loadImage never runs.
			this.onBackPressed();
			return;
		}
		setContentView(R.layout.activity_fullscreen_view);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		intent = getIntent();
		loadImage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		intent = null;
		extras = null;
		// The file that was shown is deleted here, so callers must pass a file this screen may
		// remove.
		if (imageFile != null && imageFile.exists()) {
			imageFile.delete();
			imageFile = null;
		}
	}
	
	/**
	 * A reused instance deletes the copy it showed, as onDestroy would, and reloads from the new
	 * intent.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (imageFile != null && imageFile.exists()) {
			imageFile.delete();
		}
		this.intent = intent;
		loadImage();
	}
}
