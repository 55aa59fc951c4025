package cc.seltavik.com.chefchili.activity;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.MediaController;

/**
 * Media controls of the full-screen video player. The controller takes the back key while it is
 * shown, so back closes the player screen instead of only hiding the controls.
 */
class VideoMediaController extends MediaController {

    private final Activity activity;

    VideoMediaController(Activity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the press and the release of back are consumed. Only the release finishes the
        // activity, so one press closes the player once.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                activity.finish();
            }
            return true;
        }
        // Every other key keeps the normal controller handling.
        return super.dispatchKeyEvent(event);
    }
}
