/*
 * Collects the article list item's views into a 9-slot array and hands them to its binding base
 * class. The root RelativeLayout from slot 0 is kept in this class's own field. No data is bound:
 * executeBindings only clears mDirtyFlags, which invalidateAll sets and hasPendingBindings reads
 * under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.german.R;

public class ArticleItemBinding extends ArticleItemBindingBase {

    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        VIEW_IDS.put(R.id.title, 1);
        VIEW_IDS.put(R.id.rl_sub_title, 2);
        VIEW_IDS.put(R.id.date, 3);
        VIEW_IDS.put(R.id.sub_title, 4);
        VIEW_IDS.put(R.id.image_title_ll, 5);
        VIEW_IDS.put(R.id.image_title, 6);
        VIEW_IDS.put(R.id.title_description, 7);
        VIEW_IDS.put(R.id.read_more, 8);
    }
    // views
    private final RelativeLayout mRootView;

    public ArticleItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, VIEW_IDS));
    }
    private ArticleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (ImageView) bindings[6]
                , (RelativeLayout) bindings[5]
                , (TextView) bindings[8]
                , (RelativeLayout) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[1]
                , (TextView) bindings[7]
        );
        this.mRootView = (RelativeLayout) bindings[0];
        this.mRootView.setTag(null);
        this.setRootTag(root);
        // Sets mDirtyFlags to 1 and requests a rebind, so a first executeBindings pass runs and
        // brings the flag back to 0.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
