package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.german.R;

/**
 * Binding for the exit dialog (dialog_app_exit). It finds each view with an id listed in VIEW_IDS
 * once and passes it to the base class; the layout has no binding expressions, so a rebind only
 * clears the dirty flag.
 */
public class DialogAppExitBindingImpl extends DialogAppExitBinding {

    /**
     * Slot 0 is the root, found by its layout tag; the views with an id fill slots 1 to 5.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Each slot number must match the bindings[n] index the private constructor reads for that
        // view and the type it casts to. A wrong type fails with ClassCastException when the
        // binding is built.
        VIEW_IDS.put(R.id.title_text, 1);
        VIEW_IDS.put(R.id.message_text, 2);
        VIEW_IDS.put(R.id.not_now_button, 3);
        VIEW_IDS.put(R.id.yes_button, 4);
        VIEW_IDS.put(R.id.ad_container, 5);
    }

    /**
     * The root of the layout, taken from slot 0. It is kept only so its tag can be cleared below.
     */
    private final android.widget.RelativeLayout mboundView0;
    /**
     * All bits are set, so the binding counts as pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    public DialogAppExitBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 is the highest slot (5) plus one for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, VIEW_IDS));
    }

    private DialogAppExitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the base constructor, which lists the fields alphabetically.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (android.widget.Button) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (android.widget.Button) bindings[4]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag of the root before the root tag is pointed at this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Writes the single dirty bit under the lock, then asks the base class for a rebind after the
     * lock is released.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flag under the same lock its writers use. It stays true from construction until
     * executeBindings first runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no data expressions, so the pass only resets the dirty state.
            mDirtyFlags = 0;
        }
    }
}
