/*
 * Binds the review screen layout to typed fields, including two rating bars, a review text field
 * and a list of other reviews. mapBindings fills a 22-slot array using the static id table. The
 * private constructor passes slots 1 to 21 to the base class by position and keeps slot 0 as a
 * RelativeLayout root. invalidateAll() sets one dirty bit, executeBindings() clears it, and
 * hasPendingBindings() reports it, each under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public class ReviewFragmentBinding extends ReviewBindingBase  {

    // maps layout view ids to their index in the bindings array
    private static final SparseIntArray viewIdMap;
    static {
        // Built once per class load. For example, R.id.adView maps to 21, the first slot handed to
        // the base class.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(com.seltavik.cc.german.R.id.rate_app_text, 1);
        viewIdMap.put(com.seltavik.cc.german.R.id.user_review_layout, 2);
        viewIdMap.put(com.seltavik.cc.german.R.id.current_user_image, 3);
        viewIdMap.put(com.seltavik.cc.german.R.id.edit_review_layout, 4);
        viewIdMap.put(com.seltavik.cc.german.R.id.edit_user_rate, 5);
        viewIdMap.put(com.seltavik.cc.german.R.id.edit_user_review, 6);
        viewIdMap.put(com.seltavik.cc.german.R.id.tv_counter_description, 7);
        viewIdMap.put(com.seltavik.cc.german.R.id.cancel_edit, 8);
        viewIdMap.put(com.seltavik.cc.german.R.id.submit_button, 9);
        viewIdMap.put(com.seltavik.cc.german.R.id.view_review_layout, 10);
        viewIdMap.put(com.seltavik.cc.german.R.id.current_user_name, 11);
        viewIdMap.put(com.seltavik.cc.german.R.id.rate_layout, 12);
        viewIdMap.put(com.seltavik.cc.german.R.id.view_user_rate, 13);
        viewIdMap.put(com.seltavik.cc.german.R.id.review_date, 14);
        viewIdMap.put(com.seltavik.cc.german.R.id.edit, 15);
        viewIdMap.put(com.seltavik.cc.german.R.id.delete, 16);
        viewIdMap.put(com.seltavik.cc.german.R.id.current_user_review, 17);
        viewIdMap.put(com.seltavik.cc.german.R.id.progress_bar, 18);
        viewIdMap.put(com.seltavik.cc.german.R.id.other_reviews_list, 19);
        viewIdMap.put(com.seltavik.cc.german.R.id.empty_text, 20);
        viewIdMap.put(com.seltavik.cc.german.R.id.adView, 21);
    }
    private final RelativeLayout rootLayout;
    /**
     * -1L sets all bits, which keeps the binding dirty until the first executeBindings().
     */
    private long dirtyFlags = -1L;
    public ReviewFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 22 is one more than the highest slot, 21.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, null, viewIdMap));
    }

    private ReviewFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched, and the argument order must match the base
        // constructor. The two RatingBar slots, 5 and 13, share a type, so swapping them would
        // compile and run but bind each view to the other's field.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[21]
            , (TextView) bindings[8]
            , (ImageView) bindings[3]
            , (TextView) bindings[11]
            , (TextView) bindings[17]
            , (ImageView) bindings[16]
            , (ImageView) bindings[15]
            , (LinearLayout) bindings[4]
            , (RatingBar) bindings[5]
            , (EditText) bindings[6]
            , (TextView) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.ProgressBar) bindings[18]
            , (TextView) bindings[1]
            , (RelativeLayout) bindings[12]
            , (TextView) bindings[14]
            , (TextView) bindings[9]
            , (TextView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (LinearLayout) bindings[10]
            , (RatingBar) bindings[13]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers this binding on its root view.
        setRootTag(root);
        // Runs last so requestRebind() sees every field assigned.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // A single bit is set, replacing the -1 it started with. It is written under the
                // lock so hasPendingBindings() and executeBindings() see a consistent value.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                // True for any nonzero mask, including the initial -1.
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view properties are written here; clearing the mask is the whole pass.
            this.dirtyFlags = 0;
        }
    }
}
