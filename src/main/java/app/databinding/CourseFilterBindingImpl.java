package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.german.R;

/**
 * Binding for the course and diet filter screen (activity_home_filter_course_diet). It finds each
 * view with an id listed in VIEW_IDS once and passes it to the base class; the layout has no
 * binding expressions, so a rebind only clears the dirty flag.
 */
public class CourseFilterBindingImpl extends CourseFilterBinding {

    /**
     * Slot 0 is the root, found by its layout tag; the views with an id fill slots 1 to 9.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Slot numbers follow neither the base order nor this listing's order; loading_animation
        // in slot 9 is passed sixth. Values must stay distinct and below 10.
        VIEW_IDS.put(R.id.content_layout, 1);
        VIEW_IDS.put(R.id.course_layout, 2);
        VIEW_IDS.put(R.id.course_recycler_view, 3);
        VIEW_IDS.put(R.id.diet_layout, 4);
        VIEW_IDS.put(R.id.diet_recycler_view, 5);
        VIEW_IDS.put(R.id.skip_button, 6);
        VIEW_IDS.put(R.id.submit_button, 7);
        VIEW_IDS.put(R.id.loading_layout, 8);
        VIEW_IDS.put(R.id.loading_animation, 9);
    }

    /**
     * The base class has no field for the root, so it is kept here.
     */
    private final android.widget.RelativeLayout mboundView0;
    /**
     * All bits are set, so the binding counts as pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    public CourseFilterBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 10 is the highest slot (9) plus one for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, VIEW_IDS));
    }

    private CourseFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the base constructor, which lists the fields alphabetically.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (android.widget.LinearLayout) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.widget.Button) bindings[6]
                , (android.widget.Button) bindings[7]
        );
        // Slot 0 holds the root, and this cast throws if the layout's root stops being a
        // RelativeLayout.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag of the root before the root tag is pointed at this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field starts at -1, so the flags are non-zero both before and after this call; it
        // only schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The rebind is requested only after the lock is released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Without included bindings, a cleared flag means nothing is pending.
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
