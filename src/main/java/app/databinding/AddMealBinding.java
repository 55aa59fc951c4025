/*
 * Wires the add-meal screen's inflated views into its binding base class without binding any data.
 * The public constructor has mapBindings collect the views into a 22-slot array keyed by VIEW_IDS.
 * The private constructor then casts each slot into the base constructor, clears the root's tag,
 * tags the root and schedules a rebind. mDirtyFlags tracks pending work under the instance lock:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.german.R;

public class AddMealBinding extends AddMealBindingBase {

    /**
     * Maps each layout view id to its slot in the array that mapBindings returns; slot 0 is left
     * free for the root, so the ids take slots 1 to 21.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * Starts with every bit set, so hasPendingBindings already reports true before the
     * constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    static {
        VIEW_IDS.put(R.id.rl, 1);
        VIEW_IDS.put(R.id.name_edit_text, 2);
        VIEW_IDS.put(R.id.sub_title_name, 3);
        VIEW_IDS.put(R.id.ll_type, 4);
        VIEW_IDS.put(R.id.breakfast, 5);
        VIEW_IDS.put(R.id.iv_breakfast, 6);
        VIEW_IDS.put(R.id.text_breakfast, 7);
        VIEW_IDS.put(R.id.lunch, 8);
        VIEW_IDS.put(R.id.iv_lunch, 9);
        VIEW_IDS.put(R.id.text_lunch, 10);
        VIEW_IDS.put(R.id.dinner, 11);
        VIEW_IDS.put(R.id.iv_dinner, 12);
        VIEW_IDS.put(R.id.text_dinner, 13);
        VIEW_IDS.put(R.id.pick_date_text, 14);
        VIEW_IDS.put(R.id.date_edit_text, 15);
        VIEW_IDS.put(R.id.pick_time_text, 16);
        VIEW_IDS.put(R.id.time_edit_text, 17);
        VIEW_IDS.put(R.id.seperator2, 18);
        VIEW_IDS.put(R.id.add_button, 19);
        VIEW_IDS.put(R.id.adView, 20);
        VIEW_IDS.put(R.id.progress, 21);
    }

    public AddMealBinding(DataBindingComponent bindingComponent, View root) {
        // The size 22 is one more than the highest slot in VIEW_IDS, 21, so the array holds every
        // mapped view plus the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, null, VIEW_IDS));
    }
    private AddMealBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. A slot cast to
        // the wrong widget type fails with ClassCastException, for example the progress view at
        // slot 21 cast to a Button.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[20]
                , (Button) bindings[19]
                , (RelativeLayout) bindings[5]
                , (TextView) bindings[15]
                , (RelativeLayout) bindings[11]
                , (ImageView) bindings[6]
                , (ImageView) bindings[12]
                , (ImageView) bindings[9]
                , (LinearLayout) bindings[4]
                , (RelativeLayout) bindings[8]
                , (RelativeLayout) bindings[0]
                , (EditText) bindings[2]
                , (TextView) bindings[14]
                , (TextView) bindings[16]
                , (ProgressBar) bindings[21]
                , (RelativeLayout) bindings[1]
                , (RelativeLayout) bindings[18]
                , (TextView) bindings[3]
                , (TextView) bindings[7]
                , (TextView) bindings[13]
                , (TextView) bindings[10]
                , (TextView) bindings[17]
        );
        this.mRootView.setTag(null);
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
