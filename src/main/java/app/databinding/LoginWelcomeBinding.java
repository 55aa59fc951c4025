/*
 * Binds a welcome and login screen whose views include sign-in options, three rows that each pair
 * text with a progress bar and an icon, and a guest progress bar. mapBindings fills a 35-slot
 * array: slot 0 holds the root and slots 1 to 34 hold views listed in viewIdMap. The base class
 * receives 34 of these views. The root in slot 0 is kept in this class's own rootLayout field
 * instead. As in the other bindings, invalidateAll raises the pending flag and schedules a rebind,
 * and executeBindings only lowers it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.german.R;

public class LoginWelcomeBinding extends LoginWelcomeBindingBase {

    @Nullable
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    public LoginWelcomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reads viewIdMap even though the static block appears later in the source, because static
        // initialisers run at class initialisation, before any constructor call.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 35, null,
                viewIdMap));
    }

    static {
        // The ids map to slots 1 to 34 with no gaps, matching the array size 35 used above.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.login_skip_ll, 1);
        viewIdMap.put(R.id.login_skip, 2);
        viewIdMap.put(R.id.main_parent_layout, 3);
        viewIdMap.put(R.id.food_icon, 4);
        viewIdMap.put(R.id.welcome_title1_ll, 5);
        viewIdMap.put(R.id.welcome_title, 6);
        viewIdMap.put(R.id.trademark, 7);
        viewIdMap.put(R.id.welcome_title1, 8);
        viewIdMap.put(R.id.welcome_msg, 9);
        viewIdMap.put(R.id.scroll_view, 10);
        viewIdMap.put(R.id.login_layout, 11);
        viewIdMap.put(R.id.login_email_ll, 12);
        viewIdMap.put(R.id.login_email, 13);
        viewIdMap.put(R.id.create_account_ll, 14);
        viewIdMap.put(R.id.crate_account, 15);
        viewIdMap.put(R.id.or_ll, 16);
        viewIdMap.put(R.id.or, 17);
        viewIdMap.put(R.id.login_guest_ll, 18);
        viewIdMap.put(R.id.login_guest, 19);
        viewIdMap.put(R.id.progress_layout, 20);
        viewIdMap.put(R.id.review_layout, 21);
        viewIdMap.put(R.id.review_txt, 22);
        viewIdMap.put(R.id.review_progress, 23);
        viewIdMap.put(R.id.review_yes, 24);
        viewIdMap.put(R.id.edubank_layout, 25);
        viewIdMap.put(R.id.edubank_txt, 26);
        viewIdMap.put(R.id.edubank_progress, 27);
        viewIdMap.put(R.id.edubank_yes, 28);
        viewIdMap.put(R.id.diet_layout, 29);
        viewIdMap.put(R.id.diet_txt, 30);
        viewIdMap.put(R.id.diet_progress, 31);
        viewIdMap.put(R.id.diet_yes, 32);
        viewIdMap.put(R.id.guest_progress, 33);
        viewIdMap.put(R.id.separator, 34);
    }

    private LoginWelcomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Arguments follow the base class order, not slot order: slot 15 comes first and slot 34
        // is passed as a plain View. The three text, progress and icon groups occupy slots 29 to
        // 32, 25 to 28 and 21 to 24.
        super(bindingComponent, root, 0, (TextView) bindings[15], (LinearLayout) bindings[14], (RelativeLayout) bindings[29], (ProgressBar) bindings[31], (TextView) bindings[30], (ImageView) bindings[32], (RelativeLayout) bindings[25], (ProgressBar) bindings[27], (TextView) bindings[26], (ImageView) bindings[28], (ImageView) bindings[4], (ProgressBar) bindings[33], (TextView) bindings[13], (LinearLayout) bindings[12], (TextView) bindings[19], (LinearLayout) bindings[18], (RelativeLayout) bindings[11], (TextView) bindings[2], (RelativeLayout) bindings[1], (RelativeLayout) bindings[3], (TextView) bindings[17], (LinearLayout) bindings[16], (RelativeLayout) bindings[20], (RelativeLayout) bindings[21], (ProgressBar) bindings[23], (TextView) bindings[22], (ImageView) bindings[24], (ScrollView) bindings[10], (View) bindings[34], (TextView) bindings[7], (TextView) bindings[9], (TextView) bindings[6], (TextView) bindings[8], (RelativeLayout) bindings[5]);
        this.dirtyFlags = -1;
        // The cast and the tag clearing below happen before setRootTag, so the root's plain tag is
        // already null when the binding is attached under the data-binding key.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
