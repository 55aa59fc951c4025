/*
 * Binds a tile layout's views to typed fields, with no data variables. Its RelativeLayout root is
 * kept in a field of this class, because the super call passes only the five id-mapped views.
 * mapBindings fills a six-slot array through viewIdMap. The constructor then casts the slots,
 * clears the root's plain tag, registers the binding on the root and marks it dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.german.R;

public class TypeTileBinding extends TypeTileBindingBase {

    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.main_layout, 1);
        viewIdMap.put(R.id.tile_text, 2);
        viewIdMap.put(R.id.tile_icon, 3);
        viewIdMap.put(R.id.type_list, 4);
        viewIdMap.put(R.id.adView, 5);
    }

    private long dirtyFlags = -1;
    /**
     * Holds slot 0 of the mapped array, the root view; the cast throws ClassCastException if the
     * layout's root is not a RelativeLayout.
     */
    private final RelativeLayout rootLayout;

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    public TypeTileBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the five mapped ids plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIdMap));


    }

    private TypeTileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order: adView (slot 5) comes first, ahead of
        // main_layout (slot 1).
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        );

        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);


        setRootTag(root);
        markDirty();
    }

}
