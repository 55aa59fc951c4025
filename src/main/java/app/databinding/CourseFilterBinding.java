package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base of the binding for the course and diet filter screen
 * (activity_home_filter_course_diet). It holds the layout's views as public final fields, set once
 * from the subclass constructor in the order the subclass passes them.
 */
public abstract class CourseFilterBinding extends ViewDataBinding {

    /**
     * Fields are in alphabetical order, and the constructor follows it. A new view goes in at its
     * alphabetical place, which shifts every later argument in the subclass call.
     */
    public final android.widget.LinearLayout contentLayout;
    public final android.widget.LinearLayout courseLayout;
    public final androidx.recyclerview.widget.RecyclerView courseRecyclerView;
    public final android.widget.LinearLayout dietLayout;
    public final androidx.recyclerview.widget.RecyclerView dietRecyclerView;
    public final android.widget.ImageView loadingAnimation;
    public final android.widget.RelativeLayout loadingLayout;
    public final android.widget.Button skipButton;
    public final android.widget.Button submitButton;

    /**
     * The two LinearLayouts named course and diet share a type, as do the two RecyclerViews.
     * Mixing them up in the subclass call still compiles.
     */
    protected CourseFilterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout contentLayout
        , android.widget.LinearLayout courseLayout
        , androidx.recyclerview.widget.RecyclerView courseRecyclerView
        , android.widget.LinearLayout dietLayout
        , androidx.recyclerview.widget.RecyclerView dietRecyclerView
        , android.widget.ImageView loadingAnimation
        , android.widget.RelativeLayout loadingLayout
        , android.widget.Button skipButton
        , android.widget.Button submitButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.courseLayout = courseLayout;
        this.courseRecyclerView = courseRecyclerView;
        this.dietLayout = dietLayout;
        this.dietRecyclerView = dietRecyclerView;
        this.loadingAnimation = loadingAnimation;
        this.loadingLayout = loadingLayout;
        this.skipButton = skipButton;
        this.submitButton = submitButton;
    }

    /** The layout declares no variables. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variableId is refused, so nothing set here is kept.
        return false;
    }

    /** Nothing observable is bound, so no field change needs a rebind. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
