package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base of the binding for the user reviews screen (activity_user_reviews). It holds the
 * layout's views as public final fields, set once from the subclass constructor in the order the
 * subclass passes them.
 */
public abstract class SyncReviewBindingBase extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final android.widget.RelativeLayout rootView;
    public final android.widget.TextView emptyText;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.RelativeLayout loadingView;
    public final androidx.recyclerview.widget.RecyclerView reviewsRecyclerView;

    /**
     * Arguments are positional. rootView and loadingView are both RelativeLayouts, so swapping
     * them compiles but binds each field to the other view.
     */
    protected SyncReviewBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout adView
        , android.widget.RelativeLayout rootView
        , android.widget.TextView emptyText
        , android.widget.ProgressBar progressBar
        , android.widget.RelativeLayout loadingView
        , androidx.recyclerview.widget.RecyclerView reviewsRecyclerView
        ) {
        // The superclass call must come first. The fields are assigned after it and never again.
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.rootView = rootView;
        this.emptyText = emptyText;
        this.progressBar = progressBar;
        this.loadingView = loadingView;
        this.reviewsRecyclerView = reviewsRecyclerView;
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
