/*
 * Binds a screen layout's views to typed fields, with no data variables to bind. The public
 * constructor has ViewDataBinding.mapBindings walk the view tree into an array indexed through
 * viewIdMap. The private constructor then casts each slot to its widget type for the base class.
 * The only binding state is one dirty flag, guarded by the instance lock, which markDirty sets and
 * executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.german.R;

public class ListScreenBinding extends CoursesListBinding {

    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Each value is the slot the view with that id lands in, and slot 0 holds the root, so
        // values start at 1; for example, toolbar goes to bindings[2] and is cast to Toolbar.
        viewIdMap.put(R.id.bg, 1);
        viewIdMap.put(R.id.toolbar, 2);
        viewIdMap.put(R.id.title, 3);
        viewIdMap.put(R.id.recyclerView, 4);
        viewIdMap.put(R.id.progress_bar, 5);
        viewIdMap.put(R.id.adView, 6);
        viewIdMap.put(R.id.nv, 7);
    }

    private long dirtyFlags = -1;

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

    public ListScreenBinding(DataBindingComponent bindingComponent, View root) {
        // Size 8 is the seven mapped ids plus the root slot, so a new id needs both a map entry
        // and a larger size.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIdMap));


    }

    private ListScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.ImageView) bindings[1]
                , (com.google.android.material.navigation.NavigationView) bindings[7]
                , (android.widget.ProgressBar) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (androidx.appcompat.widget.Toolbar) bindings[2]
        );


        drawerLayout.setTag(null);



        setRootTag(root);
        // Comes last, after every view and the root tag are set, and requests the first rebind.
        markDirty();
    }

}
