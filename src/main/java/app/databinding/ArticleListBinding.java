/*
 * Binds the article list layout into its base class: a RecyclerView at slot 1 and an adView
 * LinearLayout at slot 2. The root RelativeLayout is kept from slot 0. Pending state follows one
 * cycle: invalidateAll sets mDirtyFlags, executeBindings clears it and hasPendingBindings tests
 * it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.german.R;

public class ArticleListBinding extends ArticleListBindingBase{

    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        VIEW_IDS.put(R.id.article_list, 1);
        VIEW_IDS.put(R.id.adView, 2);
    }
    // views
    private final RelativeLayout mRootView;

    public ArticleListBinding(DataBindingComponent bindingComponent, View root) {
        // Size 3 covers the root at slot 0 plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, VIEW_IDS));
    }
    private ArticleListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[2]
                , (RecyclerView) bindings[1]
        );
        this.mRootView = (RelativeLayout) bindings[0];
        this.mRootView.setTag(null);
        // Stores this binding on the root view, so the binding can later be looked up from that
        // view.
        this.setRootTag(root);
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
            // Any nonzero value counts as pending, including the initial -1.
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
