/*
 * Binds an account-linking form made of email, name and password inputs, two buttons and a
 * progress bar. mapBindings collects the root and 11 id-mapped views into a 12-slot array, which
 * the private constructor casts into the base class fields. dirtyFlags is nonzero while a rebind
 * is pending: invalidateAll sets it and schedules the rebind, and executeBindings clears it
 * without setting any view values.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.german.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class LinkAccountBinding extends LinkAccountBindingBase {

    @Nullable
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags;

    static {
        // Slots 1 to 11 are contiguous; slot 0 is left for the root, so the array size passed to
        // mapBindings is 12.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.link_title, 1);
        viewIdMap.put(R.id.link_msg, 2);
        viewIdMap.put(R.id.ll_email, 3);
        viewIdMap.put(R.id.edit_email, 4);
        viewIdMap.put(R.id.ll_name, 5);
        viewIdMap.put(R.id.edit_name, 6);
        viewIdMap.put(R.id.ll_password, 7);
        viewIdMap.put(R.id.edit_password, 8);
        viewIdMap.put(R.id.btn_later, 9);
        viewIdMap.put(R.id.btn_ok_link, 10);
        viewIdMap.put(R.id.progress, 11);
    }

    public LinkAccountBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null,
                viewIdMap));
    }

    private LinkAccountBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The casts follow the base constructor's parameter order. The password field is a
        // TextInputEditText, while email and name are plain EditText, and each cast must match the
        // layout's view type.
        super(bindingComponent, root, 0, (Button) bindings[9], (Button) bindings[10], (EditText) bindings[4], (EditText) bindings[6], (TextInputEditText) bindings[8], (TextView) bindings[2], (TextView) bindings[1], (TextInputLayout) bindings[3], (TextInputLayout) bindings[5], (TextInputLayout) bindings[7], (RelativeLayout) bindings[0], (ProgressBar) bindings[11]);
        this.dirtyFlags = -1;
        // Clears the plain tag, which is separate from the keyed tag that setRootTag writes next.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    public void invalidateAll() {
        // Setting the flag to 1 makes hasPendingBindings true until executeBindings runs.
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
