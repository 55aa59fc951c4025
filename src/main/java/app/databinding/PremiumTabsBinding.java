/*
 * Binds a RelativeLayout-rooted screen holding a tab strip, a ViewPager, an ad container, a promo
 * row with a floating action button, texts and a progress bar. mapBindings collects 12 slots. The
 * root in slot 0 is handed to the base class as its first view argument and is used afterwards
 * through the inherited rootLayout field. No variables are bound, so the overrides only maintain
 * dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.seltavik.cc.german.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class PremiumTabsBinding extends PremiumTabsBindingBase {


    /**
     * Index map: slots 1 to 11, with slot 0 being the root.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    private long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.bg, 1);
        viewIds.put(R.id.tab_layout, 2);
        viewIds.put(R.id.view_pager, 3);
        viewIds.put(R.id.adView, 4);
        viewIds.put(R.id.lumen_promo_ll, 5);
        viewIds.put(R.id.promo_icon, 6);
        viewIds.put(R.id.benefits_msgs_separator, 7);
        viewIds.put(R.id.benefits_msgs, 8);
        viewIds.put(R.id.go_premium, 9);
        viewIds.put(R.id.no_items_text_view, 10);
        viewIds.put(R.id.progress_bar, 11);
    }

    public PremiumTabsBinding(DataBindingComponent bindingComponent, View root) {
        // 12 is the largest slot, 11, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, viewIds));
    }

    private PremiumTabsBinding(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // Slot 0 goes first as the root layout. Slot 7 is cast only to View, so any widget type
        // fits there; the other casts must match the layout or throw ClassCastException.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[0] //root layout
                , (LinearLayout) bindings[4] //ad View
                , (TextView) bindings[8] //benefits msgs
                , (View) bindings[7] //benefits msgs separator
                , (ImageView) bindings[1] //bg
                , (TextView) bindings[9] //go premium
                , (RelativeLayout) bindings[5] //lumen promo layout
                , (TextView) bindings[10] //no items text
                , (ProgressBar) bindings[11] //progress bar
                , (FloatingActionButton) bindings[6] //promo icon
                , (TabLayout) bindings[2] //tab layout
                , (ViewPager) bindings[3] //view pager
        );
        // rootLayout is inherited and set by super; clearing its tag and then calling setRootTag
        // leaves this binding as the root's lookup entry.
        rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

}
