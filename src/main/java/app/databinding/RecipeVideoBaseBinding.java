/*
 * Holds typed references to fourteen views of one screen, among them a drawer layout, a navigation
 * view, a toolbar and a YouTube player view, so screen code can reach them without looking each
 * one up by id. A concrete subclass finds the views and hands them to the protected constructor,
 * which stores each in a final field. Nothing here sets or observes data, so once built the object
 * only holds views that were already inflated.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base of the binding for the yoga detail screen (yoga_detail). It holds the layout's
 * views as public final fields, set once from the subclass constructor in the order the subclass
 * passes them.
 */
public abstract class RecipeVideoBaseBinding extends ViewDataBinding {

    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    public final android.widget.LinearLayout adView;
    public final android.widget.TextView comingSoon;
    public final android.widget.RelativeLayout dataLayout;
    public final android.widget.ImageView imageView;
    public final android.widget.RelativeLayout imageContainer;
    public final com.google.android.material.navigation.NavigationView nv;
    public final android.widget.RelativeLayout videoContainer;
    public final android.widget.RelativeLayout playerLl;
    public final android.widget.TextView title;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView descriptionText;
    public final android.widget.TextView titleText;
    public final com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView youtubePlayerView;

    /**
     * The subclass must pass the views in exactly this parameter order, because each one is stored
     * in the field of the same name. Swapping two views of the same type, such as two
     * RelativeLayouts, would still compile and would silently mix them up.
     */
    protected RecipeVideoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.drawerlayout.widget.DrawerLayout drawerLayout
        , android.widget.LinearLayout adView
        , android.widget.TextView comingSoon
        , android.widget.RelativeLayout dataLayout
        , android.widget.ImageView imageView
        , android.widget.RelativeLayout imageContainer
        , com.google.android.material.navigation.NavigationView nv
        , android.widget.RelativeLayout videoContainer
        , android.widget.RelativeLayout playerLl
        , android.widget.TextView title
        , androidx.appcompat.widget.Toolbar toolbar
        , android.widget.TextView descriptionText
        , android.widget.TextView titleText
        , com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView youtubePlayerView
        ) {
        // This call runs first, as Java requires, and the count passed here sizes the base class's
        // tracking of observable fields before any field below is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.drawerLayout = drawerLayout;
        this.adView = adView;
        this.comingSoon = comingSoon;
        this.dataLayout = dataLayout;
        this.imageView = imageView;
        this.imageContainer = imageContainer;
        this.nv = nv;
        this.videoContainer = videoContainer;
        this.playerLl = playerLl;
        this.title = title;
        this.toolbar = toolbar;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
        this.youtubePlayerView = youtubePlayerView;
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
