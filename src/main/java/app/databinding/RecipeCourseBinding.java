/*
 * Binds the course item layout, exposing a RelativeLayout root, an inner RelativeLayout, a large
 * image and the course name through CourseItemBinding's fields. The view tree is mapped once in
 * the public constructor and cast in the private one; with no bound expressions, the remaining
 * methods just keep a dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.german.R;

public class RecipeCourseBinding extends CourseItemBinding  {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relative_layout_id, 1);
        sViewsWithIds.put(R.id.large_recipe_image, 2);
        sViewsWithIds.put(R.id.course_name, 3);
    }

    public RecipeCourseBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root in 0 and the three mapped ids in 1 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private RecipeCourseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (RelativeLayout) bindings[0]
            , (ImageView) bindings[2]
            , (RelativeLayout) bindings[1]
            );
        // The root is the base class field courseLayout, so its binding tag is cleared through it
        // once super has assigned it.
        this.courseLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
                synchronized(this) {
                    dirtyFlags = 0x1L;
                }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
                synchronized(this) {
                    dirtyFlags = 0x0L;
                }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
