/*
 * Binds a ConstraintLayout-rooted layout with a toolbar, a scrolling container, a ViewPager,
 * counters, a comment RecyclerView and a progress indicator. It also holds three input rows, each
 * with a card, an image, an EditText, a send image and a counter. The public constructor lets
 * mapBindings gather 57 views into an array by viewIds. The private constructor casts every slot
 * and hands the views to the base class in its parameter order, then clears the root's tag,
 * attaches the binding to the root and queues a first pass. Nothing is bound from variables, so
 * the three overrides only read, clear or set dirtyFlags under the instance lock.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

public class PostDetailBinding extends PostDetailBindingBase {

    /**
     * Shared across instances; maps each view id to a slot from 1 to 56. Ids must be unique keys,
     * because a second put under the same id replaces the first and leaves a slot empty.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    /**
     * Non-zero means a binding pass is pending; -1 sets every bit until invalidateAll in the
     * constructor sets it to 1.
     */
    private long dirtyFlags = -1L;

    static {
        // Slot numbers here are the indices read by the casts in the private constructor; changing
        // one means changing the matching cast.
        viewIds.put(com.seltavik.cc.german.R.id.toolbar, 1);
        viewIds.put(com.seltavik.cc.german.R.id.title, 2);
        viewIds.put(com.seltavik.cc.german.R.id.container, 3);
        viewIds.put(com.seltavik.cc.german.R.id.inside_container, 4);
        viewIds.put(com.seltavik.cc.german.R.id.rr_inside_layout, 5);
        viewIds.put(com.seltavik.cc.german.R.id.ll_post_view, 6);
        viewIds.put(com.seltavik.cc.german.R.id.cv_profile_photo, 7);
        viewIds.put(com.seltavik.cc.german.R.id.iv_channel_profile_image, 8);
        viewIds.put(com.seltavik.cc.german.R.id.tv_channel_name, 9);
        viewIds.put(com.seltavik.cc.german.R.id.tv_user_name, 10);
        viewIds.put(com.seltavik.cc.german.R.id.tv_date_time, 11);
        viewIds.put(com.seltavik.cc.german.R.id.tv_post_caption, 12);
        viewIds.put(com.seltavik.cc.german.R.id.tv_read_more, 13);
        viewIds.put(com.seltavik.cc.german.R.id.tv_post_tags, 14);
        viewIds.put(com.seltavik.cc.german.R.id.viewPager, 15);
        viewIds.put(com.seltavik.cc.german.R.id.iv_likes_ll, 16);
        viewIds.put(com.seltavik.cc.german.R.id.iv_likes, 17);
        viewIds.put(com.seltavik.cc.german.R.id.tv_likes_count, 18);
        viewIds.put(com.seltavik.cc.german.R.id.iv_share_ll, 19);
        viewIds.put(com.seltavik.cc.german.R.id.iv_share, 20);
        viewIds.put(com.seltavik.cc.german.R.id.tv_share_count, 21);
        viewIds.put(com.seltavik.cc.german.R.id.iv_comments_ll, 22);
        viewIds.put(com.seltavik.cc.german.R.id.iv_comments, 23);
        viewIds.put(com.seltavik.cc.german.R.id.tv_comments_count, 24);
        viewIds.put(com.seltavik.cc.german.R.id.view, 25);
        viewIds.put(com.seltavik.cc.german.R.id.rv_post_comments, 26);
        viewIds.put(com.seltavik.cc.german.R.id.tv_no_comments, 27);
        viewIds.put(com.seltavik.cc.german.R.id.rr_progress_bar, 28);
        viewIds.put(com.seltavik.cc.german.R.id.progress_bar, 29);
        viewIds.put(com.seltavik.cc.german.R.id.bottomContainer, 30);
        viewIds.put(com.seltavik.cc.german.R.id.ll_comment_reply_layout, 31);
        viewIds.put(com.seltavik.cc.german.R.id.cv_add_comment, 32);
        viewIds.put(com.seltavik.cc.german.R.id.cv_my_profile_add_comment, 33);
        viewIds.put(com.seltavik.cc.german.R.id.iv_my_channel_profile_image, 34);
        viewIds.put(com.seltavik.cc.german.R.id.ll_add_comment, 35);
        viewIds.put(com.seltavik.cc.german.R.id.et_add_comment, 36);
        viewIds.put(com.seltavik.cc.german.R.id.tv_post_comment, 37);
        viewIds.put(com.seltavik.cc.german.R.id.tv_add_comment_count, 38);
        viewIds.put(com.seltavik.cc.german.R.id.cv_comment_reply, 39);
        viewIds.put(com.seltavik.cc.german.R.id.cv_my_profile_comment_reply, 40);
        viewIds.put(com.seltavik.cc.german.R.id.iv_my_channel_profile_image_comment_reply, 41);
        viewIds.put(com.seltavik.cc.german.R.id.ll_comment_reply, 42);
        viewIds.put(com.seltavik.cc.german.R.id.et_comment_reply, 43);
        viewIds.put(com.seltavik.cc.german.R.id.tv_post_comment_reply, 44);
        viewIds.put(com.seltavik.cc.german.R.id.tv_reply_comment_count, 45);
        viewIds.put(com.seltavik.cc.german.R.id.rr_discard_reply, 46);
        viewIds.put(com.seltavik.cc.german.R.id.iv_discard_reply, 47);
        viewIds.put(com.seltavik.cc.german.R.id.cv_edit_comment, 48);
        viewIds.put(com.seltavik.cc.german.R.id.cv_my_profile_edit_comment, 49);
        viewIds.put(com.seltavik.cc.german.R.id.iv_my_channel_profile_image_edit_comment, 50);
        viewIds.put(com.seltavik.cc.german.R.id.ll_edit_comment, 51);
        viewIds.put(com.seltavik.cc.german.R.id.et_edit_comment, 52);
        viewIds.put(com.seltavik.cc.german.R.id.tv_post_edit_comment, 53);
        viewIds.put(com.seltavik.cc.german.R.id.tv_edit_comment_count, 54);
        viewIds.put(com.seltavik.cc.german.R.id.rr_discard_edit_comment, 55);
        viewIds.put(com.seltavik.cc.german.R.id.iv_discard_edit_comment, 56);
    }

    /**
     * mapBindings walks the tree under root looking for the ids in viewIds; an id not found leaves
     * its slot null, and that null is passed on to the base class.
     */
    public PostDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 57 slots: the highest index, 56, plus one for slot 0, the root. This count must be
        // raised whenever a view is added to viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 57, null, viewIds));
    }

    private PostDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in the base constructor's parameter order, not by slot: slot 30 comes first
        // and slot 15 last. The casts, not the names, give each type: slot 6 is a CardView, and
        // slots 37, 44 and 53 are ImageViews. Each cast must match the layout's widget, or
        // construction throws ClassCastException. Slot 0, the root, is passed in as rrLayout.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[30] //bottom container
                , (NestedScrollView) bindings[3] //container
                , (CardView) bindings[32] //cv_add_comment
                , (CardView) bindings[39] //cv_comment_reply
                , (CardView) bindings[48] //cv_edit_comment
                , (CardView) bindings[33] //cv_my_profile_add_comment
                , (CardView) bindings[40] //cv_my_profile_comment_reply
                , (CardView) bindings[49] //cv_my_profile_edit_comment
                , (CardView) bindings[7] //cv_profile_photo
                , (EditText) bindings[36] //et_add_comment
                , (EditText) bindings[43] //et_comment_reply
                , (EditText) bindings[52] //et_edit_comment
                , (ConstraintLayout) bindings[4] //inside_container
                , (ImageView) bindings[8] //iv_channel_profile_image
                , (ImageView) bindings[23] //iv_comments
                , (RelativeLayout) bindings[22] //iv_comments_ll
                , (ImageView) bindings[56] //iv_discard_edit_comment
                , (ImageView) bindings[47] //iv_discard_reply
                , (ImageView) bindings[17] //iv_likes
                , (RelativeLayout) bindings[16] //iv_likes_ll
                , (ImageView) bindings[34] //iv_my_channel_profile_image
                , (ImageView) bindings[41] //iv_my_channel_profile_image_comment_reply
                , (ImageView) bindings[50] //iv_my_channel_profile_image_edit_comment
                , (ImageView) bindings[20] //iv_share
                , (RelativeLayout) bindings[19] //iv_share_ll
                , (LinearLayout) bindings[35] //ll_add_comment
                , (LinearLayout) bindings[42] //ll_comment_reply
                , (LinearLayout) bindings[31] //ll_comment_reply_layout
                , (LinearLayout) bindings[51] //ll_edit_comment
                , (CardView) bindings[6] //ll_post_view
                , (ProgressBar) bindings[29] //progress bar
                , (RelativeLayout) bindings[55] //rr_discard_edit_comment
                , (RelativeLayout) bindings[46] //rr_discard_reply
                , (RelativeLayout) bindings[5] //rr_inside_layout
                , (ConstraintLayout) bindings[0] //rr_layout
                , (RelativeLayout) bindings[28] //rr_progress_bar
                , (RecyclerView) bindings[26] //rv_post_comments
                , (TextView) bindings[2] //title
                , (Toolbar) bindings[1] //toolbar
                , (TextView) bindings[38] //tv_add_comment_count
                , (TextView) bindings[9] //tv_channel_name
                , (TextView) bindings[24] //tv_comments_count
                , (TextView) bindings[11] //tv_date_time
                , (TextView) bindings[54] //tv_edit_comment_count
                , (TextView) bindings[18] //tv_likes_count
                , (TextView) bindings[27] //tv_no_comments
                , (TextView) bindings[12] //tv_post_caption
                , (ImageView) bindings[37] //tv_post_comment
                , (ImageView) bindings[44] //tv_post_comment_reply
                , (ImageView) bindings[53] //tv_post_edit_comment
                , (TextView) bindings[14] //tv_post_tags
                , (TextView) bindings[13] //tv_read_more
                , (TextView) bindings[45] //tv_reply_comment_count
                , (TextView) bindings[21] //tv_share_count
                , (TextView) bindings[10] //tv_user_name
                , (View) bindings[25] //view
                , (ViewPager) bindings[15] //view pager
        );
        // rrLayout is the base class field that super has just set from slot 0; its tag is cleared
        // once mapping is done.
        this.rrLayout.setTag(null);

        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        // Queues the first pass; hasPendingBindings stays true until executeBindings runs.
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns false only when the flag is exactly 0; both -1 and 1 count as pending.
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No values are written to the views; the pass only marks the binding clean.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the flag under the lock shared with the other overrides, then calls
            // requestRebind outside it.
            this.dirtyFlags = 1L;
        }
        // The library posts executeBindings to run on a later frame rather than inline.
        requestRebind();
    }

}
