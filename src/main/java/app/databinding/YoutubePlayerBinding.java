/*
 * Binds a small layout that holds a YouTubePlayerView inside a RelativeLayout. mapBindings fills a
 * 3-slot array through viewIdMap, and the private constructor passes the root and both mapped
 * views to the base constructor. dirtyFlags is set by markDirty and cleared by executeBindings,
 * which changes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.german.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class YoutubePlayerBinding extends YoutubePlayerBindingBase {
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * -1 makes a new instance report pending bindings; the constructor's markDirty then sets it to
     * 1.
     */
    private long dirtyFlags = -1L;
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
    // view id -> index in the bindings array
    static {
        // Slot 0 is the root, so player_ll and youtube_player_view take slots 1 and 2.
        viewIdMap.put(R.id.player_ll, 1);
        viewIdMap.put(R.id.youtube_player_view, 2);
    }

    public YoutubePlayerBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root plus the two mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }
    private YoutubePlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 must hold a YouTubePlayerView or the cast throws ClassCastException.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[0]
                , (RelativeLayout) bindings[1]
                , (YouTubePlayerView) bindings[2]
        );
        // Runs after super; then setRootTag attaches this binding to the root, and markDirty
        // requests the first rebind.
        this.rootLayout.setTag(null);
        setRootTag(root);
        markDirty();
    }
}
