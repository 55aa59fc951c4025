/*
 * Binds the channel profile edit layout to typed view references and evaluates no data
 * expressions. The public constructor calls ViewDataBinding.mapBindings, which walks the root view
 * and fills a 45-slot array, using viewIdMap to put each id-matched view at its index. The private
 * constructor then casts those slots into the base constructor's arguments. Pending-binding state
 * lives only in dirtyFlags: it starts at -1, markDirty sets it to 1 and requests a rebind, and
 * executeBindings writes nothing to the views and only clears it to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.german.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class ChannelProfileEditBinding extends ChannelProfileEditBindingBase {
    /**
     * Maps each layout view id to its slot in the array that mapBindings returns. It is static, so
     * every instance shares it, and it is declared above the static block so that block fills an
     * existing instance.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * -1 has all 64 bits set, so a freshly built binding reports pending bindings until
     * executeBindings runs. markDirty later overwrites the value with 1 instead of OR-ing bits
     * into it.
     */
    private long dirtyFlags = -1L;
    // views
    private final RelativeLayout rootLayout;
    /**
     * The data binding runtime calls this when a rebind runs. With no expressions to evaluate it
     * only resets the flags, and that reset is what makes hasPendingBindings return false
     * afterwards.
     */
    @Override
    protected void executeBindings() {
        // Each read and write of dirtyFlags takes the same lock. A plain long is not guaranteed
        // atomic across threads, so without the lock a reader could see half of an update.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Trace: after construction dirtyFlags is 1 because the constructor calls markDirty,
            // so this returns true. Once executeBindings has run the value is 0 and this returns
            // false.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets exactly one bit, not all of them, then calls requestRebind() outside the lock so that scheduling
     * work never runs while holding it.
     */
    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
    // view id -> index in the bindings array
    static {
        // Slot 0 is left for the root view, so mapped indices start at 1. The highest index, 44,
        // must stay below the 45 passed to mapBindings, or the array would be too short for it.
        viewIdMap.put(R.id.coordinate_layout, 1);
        viewIdMap.put(R.id.app_bar_layout, 2);
        viewIdMap.put(R.id.collapsing_toolbar_layout, 3);
        viewIdMap.put(R.id.iv_create_channel_cover, 4);
        viewIdMap.put(R.id.iv_change_cover_pic, 5);
        viewIdMap.put(R.id.tv_cover_error, 6);
        viewIdMap.put(R.id.toolbar, 7);
        viewIdMap.put(R.id.title, 8);
        viewIdMap.put(R.id.cv_save_changes, 9);
        viewIdMap.put(R.id.tv_save_edit_changes, 10);
        viewIdMap.put(R.id.cv_profile_photo, 11);
        viewIdMap.put(R.id.iv_create_channel_profile, 12);
        viewIdMap.put(R.id.iv_change_profile_pic, 13);
        viewIdMap.put(R.id.tv_profile_error, 14);
        viewIdMap.put(R.id.iv_repost_error, 15);
        viewIdMap.put(R.id.ll_channel_details, 16);
        viewIdMap.put(R.id.tv_create_channel_channel_name, 17);
        viewIdMap.put(R.id.tv_channel_name_error, 18);
        viewIdMap.put(R.id.tv_create_channel_user_name, 19);
        viewIdMap.put(R.id.rr_verified_description, 20);
        viewIdMap.put(R.id.tv_channel_description, 21);
        viewIdMap.put(R.id.tv_channel_description_error, 22);
        viewIdMap.put(R.id.iv_expand_description, 23);
        viewIdMap.put(R.id.tv_edit_profile, 24);
        viewIdMap.put(R.id.ll_username_post_followers, 25);
        viewIdMap.put(R.id.ll_post_layout, 26);
        viewIdMap.put(R.id.tv_posts_count, 27);
        viewIdMap.put(R.id.ll_user_name, 28);
        viewIdMap.put(R.id.cv_write_post, 29);
        viewIdMap.put(R.id.ll_followers_layout, 30);
        viewIdMap.put(R.id.tv_followers, 31);
        viewIdMap.put(R.id.ll_description, 32);
        viewIdMap.put(R.id.tv_owner_name, 33);
        viewIdMap.put(R.id.iv_edit_description, 34);
        viewIdMap.put(R.id.tv_description, 35);
        viewIdMap.put(R.id.tv_counter, 36);
        viewIdMap.put(R.id.nested_scroll_view, 37);
        viewIdMap.put(R.id.ll_post_already_uploaded, 38);
        viewIdMap.put(R.id.rv_post_data, 39);
        viewIdMap.put(R.id.ll_write_first_post_layout, 40);
        viewIdMap.put(R.id.cv_write_first_post, 41);
        viewIdMap.put(R.id.rl_refresh_progress, 42);
        viewIdMap.put(R.id.refresh_progress_bar, 43);
        viewIdMap.put(R.id.adView, 44);
    }

    public ChannelProfileEditBinding(DataBindingComponent bindingComponent, View root) {
        // 45 is the array length: one slot for the root plus the 44 mapped ids. The null argument
        // means no included layouts are described, and views whose ids are absent from viewIdMap
        // get no slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 45, null, viewIdMap));
    }
    private ChannelProfileEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells ViewDataBinding there are no observable local fields to listen to. Each
        // following argument casts one slot, so a layout view of another type throws
        // ClassCastException here; for example, slot 35 must really be an EditText.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[44]
                , (AppBarLayout) bindings[2]
                , (CollapsingToolbarLayout) bindings[3]
                , (CoordinatorLayout) bindings[1]
                , (CardView) bindings[11]
                , (CardView) bindings[9]
                , (CardView) bindings[41]
                , (CardView) bindings[29]
                , (ImageView) bindings[5]
                , (ImageView) bindings[13]
                , (ImageView) bindings[4]
                , (ImageView) bindings[12]
                , (ImageView) bindings[34]
                , (ImageView) bindings[23]
                , (ImageView) bindings[15]
                , (LinearLayout) bindings[16]
                , (LinearLayout) bindings[32]
                , (LinearLayout) bindings[30]
                , (LinearLayout) bindings[38]
                , (LinearLayout) bindings[26]
                , (LinearLayout) bindings[28]
                , (LinearLayout) bindings[25]
                , (LinearLayout) bindings[40]
                , (NestedScrollView) bindings[37]
                , (ProgressBar) bindings[43]
                , (RelativeLayout) bindings[42]
                , (RelativeLayout) bindings[20]
                , (RecyclerView) bindings[39]
                , (TextView) bindings[8]
                , (Toolbar) bindings[7]
                , (TextView) bindings[21]
                , (TextView) bindings[22]
                , (TextView) bindings[18]
                , (TextView) bindings[36]
                , (TextView) bindings[6]
                , (TextView) bindings[17]
                , (TextView) bindings[19]
                , (EditText) bindings[35]
                , (TextView) bindings[24]
                , (TextView) bindings[31]
                , (TextView) bindings[33]
                , (TextView) bindings[27]
                , (TextView) bindings[14]
                , (TextView) bindings[10]
        );
        // Slot 0 is filled from the root itself rather than from viewIdMap, whose indices start at
        // 1.
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the plain tag that mapBindings used to recognise the root, so the tag is not left
        // holding a layout marker.
        this.rootLayout.setTag(null);
        // setRootTag(root) runs before markDirty so that the binding is attached to its root before the
        // first rebind is requested.
        setRootTag(root);
        markDirty();
    }
}
