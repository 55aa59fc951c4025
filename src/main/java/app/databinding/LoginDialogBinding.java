/*
 * Hands the login dialog's views to its base class from a 12-slot array built by mapBindings.
 * These are the title and message texts, the email, name and password fields with their
 * TextInputLayout wrappers, two buttons and a progress bar. It binds no data. The long mDirtyFlags
 * only records whether a rebind is pending: invalidateAll sets it and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.german.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class LoginDialogBinding extends LoginDialogBindingBase {

    /**
     * Holds slots 1 to 11, with each wrapper id placed just before its field, as ll_email at 3
     * before edit_email at 4.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        VIEW_IDS.put(R.id.link_title, 1);
        VIEW_IDS.put(R.id.link_msg, 2);
        VIEW_IDS.put(R.id.ll_email, 3);
        VIEW_IDS.put(R.id.edit_email, 4);
        VIEW_IDS.put(R.id.ll_name, 5);
        VIEW_IDS.put(R.id.edit_name, 6);
        VIEW_IDS.put(R.id.ll_password, 7);
        VIEW_IDS.put(R.id.edit_password, 8);
        VIEW_IDS.put(R.id.btn_later, 9);
        VIEW_IDS.put(R.id.btn_ok_link, 10);
        VIEW_IDS.put(R.id.progress, 11);
    }

    public LoginDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, VIEW_IDS));
    }
    private LoginDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // edit_password at slot 8 is cast to TextInputEditText, while the email and name fields
        // are cast to plain EditText. The layout must declare matching types or the casts fail.
        super(bindingComponent, root, 0
                , (Button) bindings[9]
                , (Button) bindings[10]
                , (EditText) bindings[4]
                , (EditText) bindings[6]
                , (TextInputEditText) bindings[8]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (TextInputLayout) bindings[3]
                , (TextInputLayout) bindings[5]
                , (TextInputLayout) bindings[7]
                , (RelativeLayout) bindings[0]
                , (ProgressBar) bindings[11]
        );
        this.mRootView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it now, so
        // hasPendingBindings stays true until that pass runs.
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
