package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base of the binding for the video player dialog (dialog_video_player). It holds the
 * layout's views as public final fields, set once from the subclass constructor in the order the
 * subclass passes them.
 */
public abstract class VideoPlayerBaseBinding extends ViewDataBinding {

    /**
     * The views are public and final: callers read them directly from the binding, and none is
     * reassigned after construction.
     */
    public final android.widget.ImageView closeButton;
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.ProgressBar loadingView;
    public final cc.seltavik.com.chefchili.utils.widget.CustomVideoView videoView;
    public final android.widget.FrameLayout videoViewFm;

    /**
     * The subclass passes views in the same order as the parameter list. Each field is assigned
     * exactly once here, and _localFieldCount goes straight to the base binding.
     */
    protected VideoPlayerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView closeButton
        , android.widget.RelativeLayout rootLayout
        , android.widget.ProgressBar loadingView
        , cc.seltavik.com.chefchili.utils.widget.CustomVideoView videoView
        , android.widget.FrameLayout videoViewFm
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.rootLayout = rootLayout;
        this.loadingView = loadingView;
        this.videoView = videoView;
        this.videoViewFm = videoViewFm;
    }

    /** The layout declares no variables. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /** Nothing observable is bound, so no field change needs a rebind. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
