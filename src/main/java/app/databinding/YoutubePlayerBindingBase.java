package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base of the binding for the full-screen YouTube player (youtube_player). It holds the
 * layout's views as public final fields, set once from the subclass constructor in the order the
 * subclass passes them.
 */
public abstract class YoutubePlayerBindingBase extends ViewDataBinding {

    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.RelativeLayout playerLl;
    public final com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView youtubePlayerView;

    /**
     * The subclass passes views in parameter order. Each one is assigned once here, and
     * _localFieldCount is handed unchanged to the base binding.
     */
    protected YoutubePlayerBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout rootLayout
        , android.widget.RelativeLayout playerLl
        , com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView youtubePlayerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.playerLl = playerLl;
        this.youtubePlayerView = youtubePlayerView;
    }

    /** Sets the subclass's dirty flag and schedules a rebind. */
    public abstract void markDirty();

    /**
     * A full invalidation only delegates to markDirty, so the subclass alone decides how the
     * rebind is scheduled.
     */
    @Override
    public void invalidateAll() {
        markDirty();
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
