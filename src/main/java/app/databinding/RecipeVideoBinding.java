/*
 * Binds the recipe video screen, whose root is a DrawerLayout holding a NavigationView, a toolbar,
 * a YouTube player area, an image area with a coming_soon text, two type texts and an adView
 * container. One mapBindings pass fills fourteen slots, and the private constructor casts each
 * into the field RecipeVideoBaseBinding declares for it. As nothing is bound by expression,
 * invalidateAll, hasPendingBindings and executeBindings only share the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.seltavik.cc.german.R;
import com.google.android.material.navigation.NavigationView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class RecipeVideoBinding extends RecipeVideoBaseBinding  {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.data_layout, 3);
        sViewsWithIds.put(R.id.player_layout, 4);
        sViewsWithIds.put(R.id.player_ll, 5);
        sViewsWithIds.put(R.id.youtube_player_view, 6);
        sViewsWithIds.put(R.id.image_layout, 7);
        sViewsWithIds.put(R.id.image, 8);
        sViewsWithIds.put(R.id.coming_soon, 9);
        sViewsWithIds.put(R.id.type_text, 10);
        sViewsWithIds.put(R.id.type2_text, 11);
        sViewsWithIds.put(R.id.adView, 12);
        sViewsWithIds.put(R.id.nv, 13);
    }

    public RecipeVideoBinding(DataBindingComponent bindingComponent, View root) {
        // Fourteen slots: the DrawerLayout root in 0 and the thirteen mapped ids in 1 to 13.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    private RecipeVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 goes to the base class as drawerLayout, and it is passed first; the other casts
        // follow the base parameter order, not the slot numbers.
        super(bindingComponent, root, 0
            , (DrawerLayout) bindings[0]
            , (LinearLayout) bindings[12]
            , (TextView) bindings[9]
            , (RelativeLayout) bindings[3]
            , (ImageView) bindings[8]
            , (RelativeLayout) bindings[7]
            , (NavigationView) bindings[13]
            , (RelativeLayout) bindings[4]
            , (RelativeLayout) bindings[5]
            , (TextView) bindings[2]
            , (Toolbar) bindings[1]
            , (TextView) bindings[11]
            , (TextView) bindings[10]
            , (YouTubePlayerView) bindings[6]
            );
        // Clearing the drawer's binding tag and calling setRootTag must both run after super,
        // since super is what assigns drawerLayout.
        this.drawerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
                // Any nonzero value makes hasPendingBindings true; one bit is enough with no
                // expressions to track.
                synchronized(this) {
                    dirtyFlags = 0x1L;
                }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
                synchronized(this) {
                    dirtyFlags = 0x0L;
                }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
