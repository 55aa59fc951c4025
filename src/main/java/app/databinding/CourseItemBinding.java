package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.german.R;

/**
 * Abstract base for the course item layout, holding its four views as public final fields set once
 * in the constructor.
 */
public abstract class CourseItemBinding extends ViewDataBinding {

    // views
    public final android.widget.TextView courseTitle;
    public final android.widget.RelativeLayout courseLayout;
    public final android.widget.ImageView courseImage;
    public final android.widget.RelativeLayout courseContainer;

    /**
     * Subclasses must pass the views in this exact order; the fields are final, so the binding
     * never changes which views it points to.
     */
    protected CourseItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView courseTitle
        , android.widget.RelativeLayout courseLayout
        , android.widget.ImageView courseImage
        , android.widget.RelativeLayout courseContainer
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.courseTitle = courseTitle;
        this.courseLayout = courseLayout;
        this.courseImage = courseImage;
        this.courseContainer = courseContainer;
    }
    /**
     * This Method returns an instance of CourseItemBinding, inflated from R.layout.one_item_courses.
     * @param inflater The LayoutInflater used to inflate the View. Must not be null.
     * @param root Optional view to be the parent of the generated hierarchy.
     * @param attachToRoot Whether to attach the inflated hierarchy to the root parameter.
     * @return returns an instance of CourseItemBinding
     */
    public static CourseItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CourseItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object dataBindingComponent) {
        // Inflates one_item_courses; the cast assumes that layout is bound to CourseItemBinding,
        // otherwise a ClassCastException is thrown.
        return (CourseItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.one_item_courses, root, attachToRoot, dataBindingComponent);
    }

    /** The layout declares no variables. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /** Nothing observable is bound, so no field change needs a rebind. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
