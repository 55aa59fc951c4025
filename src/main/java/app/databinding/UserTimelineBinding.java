/*
 * Binds the user timeline screen: toolbar and title, a card with an image and a menu icon, a tab
 * strip with two sorting buttons over a ViewPager, a sync row, a sort panel with newest and
 * popularity texts, a start-channel card and an adView container, all under a RelativeLayout root.
 * The views are located in one mapBindings pass and cast into ActivityChannelBinding's fields,
 * with the root passed as rootLayout. No expressions are bound, so the three overridden methods
 * only keep a dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.seltavik.cc.german.R;
import com.google.android.material.tabs.TabLayout;

public class UserTimelineBinding extends ActivityChannelBinding  {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.cv_user_timeline, 3);
        sViewsWithIds.put(R.id.iv_user_timeline, 4);
        sViewsWithIds.put(R.id.iv_menu, 5);
        sViewsWithIds.put(R.id.ll_tab_layout, 6);
        sViewsWithIds.put(R.id.rr_tab_layout, 7);
        sViewsWithIds.put(R.id.tabLayout, 8);
        sViewsWithIds.put(R.id.btnSorting, 9);
        sViewsWithIds.put(R.id.btnSorting1, 10);
        sViewsWithIds.put(R.id.viewPager, 11);
        sViewsWithIds.put(R.id.ll_sync, 12);
        sViewsWithIds.put(R.id.tv_sync, 13);
        sViewsWithIds.put(R.id.llSort, 14);
        sViewsWithIds.put(R.id.tv_newest, 15);
        sViewsWithIds.put(R.id.tv_popularity, 16);
        sViewsWithIds.put(R.id.cv_start_channel, 17);
        sViewsWithIds.put(R.id.adView, 18);
    }

    public UserTimelineBinding(DataBindingComponent bindingComponent, View root) {
        // 19 slots: the root in 0 and the eighteen mapped ids in 1 to 18.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }
    private UserTimelineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base parameter order is not the slot order: adView from slot 18 comes first, then
        // the two sorting buttons from slots 9 and 10, and the root from slot 0 is fourth.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[18]
            , (ImageButton) bindings[9]
            , (ImageButton) bindings[10]
            , (RelativeLayout) bindings[0]
            , (CardView) bindings[17]
            , (CardView) bindings[3]
            , (ImageView) bindings[5]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[12]
            , (RelativeLayout) bindings[6]
            , (CardView) bindings[7]
            , (TabLayout) bindings[8]
            , (TextView) bindings[2]
            , (Toolbar) bindings[1]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[13]
            , (ViewPager) bindings[11]
            );
        // Clears the binding tag on the root, then setRootTag ties this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
                synchronized(this) {
                    dirtyFlags = 0x1L;
                }
        requestRebind();
    }
    /**
     * Reads the flag under the same lock that invalidateAll and executeBindings hold when they
     * write it.
     */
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
