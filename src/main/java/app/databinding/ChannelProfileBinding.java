/*
 * Binds a RelativeLayout-rooted screen holding a collapsing app bar, a toolbar, follow buttons,
 * images, counters, a post list, a progress indicator and an ad container. The public constructor
 * asks mapBindings to collect the views into a 37-slot array. The private one casts each slot to
 * its widget type and hands the views in a fixed order to the base class, then tags the root and
 * queues a first rebind. No variables are bound, so hasPendingBindings, executeBindings and
 * invalidateAll only read, clear or set dirtyFlags under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class ChannelProfileBinding extends ChannelProfileBindingBase {

    /**
     * Root view from slot 0, kept here because the base constructor receives only the inner views.
     */
    private final RelativeLayout rootLayout;

    /**
     * Shared by every instance: maps a resource id to its index in the bindings array, from 1 to
     * 36.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    /**
     * All bits are set until the constructor's invalidateAll narrows the value to 1; any non-zero
     * value means a rebind is pending.
     */
    private long dirtyFlags = -1L;

    static {
        viewIds.put(com.seltavik.cc.german.R.id.coordinate_layout, 1);
        viewIds.put(com.seltavik.cc.german.R.id.app_bar_layout, 2);
        viewIds.put(com.seltavik.cc.german.R.id.collapsing_toolbar_layout, 3);
        viewIds.put(com.seltavik.cc.german.R.id.iv_user_channel_cover, 4);
        viewIds.put(com.seltavik.cc.german.R.id.toolbar, 5);
        viewIds.put(com.seltavik.cc.german.R.id.title, 6);
        viewIds.put(com.seltavik.cc.german.R.id.cv_follow_channel, 7);
        viewIds.put(com.seltavik.cc.german.R.id.cv_inside_follow_top, 8);
        viewIds.put(com.seltavik.cc.german.R.id.btn_follow_unfollow_top, 9);
        viewIds.put(com.seltavik.cc.german.R.id.iv_menu, 10);
        viewIds.put(com.seltavik.cc.german.R.id.ll_sync, 11);
        viewIds.put(com.seltavik.cc.german.R.id.tv_sync, 12);
        viewIds.put(com.seltavik.cc.german.R.id.cv_user_profile_photo, 13);
        viewIds.put(com.seltavik.cc.german.R.id.iv_user_channel_profile, 14);
        viewIds.put(com.seltavik.cc.german.R.id.ll_channel_details, 15);
        viewIds.put(com.seltavik.cc.german.R.id.tv_user_channel_channel_name, 16);
        viewIds.put(com.seltavik.cc.german.R.id.tv_user_channel_user_name, 17);
        viewIds.put(com.seltavik.cc.german.R.id.rr_verified_description, 18);
        viewIds.put(com.seltavik.cc.german.R.id.tv_channel_description, 19);
        viewIds.put(com.seltavik.cc.german.R.id.iv_expand_description, 20);
        viewIds.put(com.seltavik.cc.german.R.id.ll_username_post_followers, 21);
        viewIds.put(com.seltavik.cc.german.R.id.ll_post_layout, 22);
        viewIds.put(com.seltavik.cc.german.R.id.tv_posts_count, 23);
        viewIds.put(com.seltavik.cc.german.R.id.ll_user_name, 24);
        viewIds.put(com.seltavik.cc.german.R.id.cv_follow_channel_bottom, 25);
        viewIds.put(com.seltavik.cc.german.R.id.cv_inside_follow_bottom, 26);
        viewIds.put(com.seltavik.cc.german.R.id.btn_follow_unfollow_bottom, 27);
        viewIds.put(com.seltavik.cc.german.R.id.ll_followers_layout, 28);
        viewIds.put(com.seltavik.cc.german.R.id.tv_followers_count, 29);
        viewIds.put(com.seltavik.cc.german.R.id.nested_scroll_view, 30);
        viewIds.put(com.seltavik.cc.german.R.id.ll_post_already_uploaded, 31);
        viewIds.put(com.seltavik.cc.german.R.id.rv_post_data, 32);
        viewIds.put(com.seltavik.cc.german.R.id.tv_no_posts_yet, 33);
        viewIds.put(com.seltavik.cc.german.R.id.rl_refresh_progress, 34);
        viewIds.put(com.seltavik.cc.german.R.id.refresh_progress_bar, 35);
        viewIds.put(com.seltavik.cc.german.R.id.adView, 36);
    }

    public ChannelProfileBinding(DataBindingComponent bindingComponent,
                                          View root) {
        // Slot count 37 is the largest index in viewIds, 36, plus one; adding a view means raising
        // it.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 37, null, viewIds));
    }

    private ChannelProfileBinding(DataBindingComponent bindingComponent, View root,
                                           Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not the index order: for
        // example, slot 36 goes first and slot 1 sixth. Each cast must match the widget type
        // declared in the layout, or construction throws ClassCastException. The 0 before the
        // views is the count of observable local fields the base class tracks.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[36] //adView
                , (AppBarLayout) bindings[2] //appBarLayout
                , (TextView) bindings[27] //btnFollowUnfollowBottom
                , (TextView) bindings[9] //btnFollowUnfollowTop
                , (CollapsingToolbarLayout) bindings[3] //collapsingToolbarLayout
                , (CoordinatorLayout) bindings[1] //coordinateLayout
                , (CardView) bindings[7] //cvFollowChannel
                , (CardView) bindings[25] //cvFollowChannelBottom
                , (CardView) bindings[26] //cvInsideFollowBottom
                , (CardView) bindings[8] //cvInsideFollowTop
                , (CardView) bindings[13] //cvUserProfilePhoto
                , (ImageView) bindings[20] //ivExpandDescription
                , (ImageView) bindings[10] //ivMenu
                , (ImageView) bindings[4] //ivUserChannelCover
                , (ImageView) bindings[14] //ivUserChannelProfile
                , (LinearLayout) bindings[15] //llChannelDetails
                , (LinearLayout) bindings[28] //llFollowersLayout
                , (LinearLayout) bindings[31] //llPostAlreadyUploaded
                , (LinearLayout) bindings[22] //llPostLayout
                , (LinearLayout) bindings[11] //llSync
                , (LinearLayout) bindings[24] //llUserName
                , (LinearLayout) bindings[21] //llUsernamePostFollowers
                , (NestedScrollView) bindings[30] //nestedScrollView
                , (ProgressBar) bindings[35] //refreshProgressBar
                , (RelativeLayout) bindings[34] //rlRefreshProgress
                , (RelativeLayout) bindings[18] //rrVerifiedDescription
                , (RecyclerView) bindings[32] //rvPostData
                , (TextView) bindings[6] //title
                , (Toolbar) bindings[5] //toolbar
                , (TextView) bindings[19] //tvChannelDescription
                , (TextView) bindings[29] //tvFollowersCount
                , (TextView) bindings[33] //tvNoPostsYet
                , (TextView) bindings[23] //tvPostsCount
                , (TextView) bindings[12] //tvSync
                , (TextView) bindings[16] //tvUserChannelChannelName
                , (TextView) bindings[17] //tvUserChannelUserName
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag on the root view once mapping is done; setRootTag then stores this
        // binding on the root so it can be looked up from the view.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings, so hasPendingBindings
        // reports true until that pass runs.
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that executeBindings and invalidateAll write it with,
        // so the read sees the latest write made under that lock.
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
            // With no variables there is nothing to write into the views; the pass only resets the
            // flag to 0, making hasPendingBindings false until invalidateAll sets it again.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        // Sets a single bit rather than all bits; any non-zero value counts as pending.
        synchronized(this) {
            this.dirtyFlags = 1L;
        }
        // Called after the lock is released; the library schedules executeBindings rather than
        // running it at once.
        requestRebind();
    }

}
