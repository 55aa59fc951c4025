/*
 * Gives callers typed handles to the 15 views of the nutrition values screen, among them a
 * toolbar, a progress bar, a RecyclerView and several text and image views. A subclass passes the
 * views to the protected constructor, which hands the first three arguments to ViewDataBinding and
 * keeps the rest in final fields. With no variables or observables, the screen changes only
 * through direct work on these views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base of the binding for the nutrition values screen (nutrition_footer_layout). It holds
 * the layout's views as public final fields, set once from the subclass constructor in the order
 * the subclass passes them.
 */
public abstract class NutritionFooterBinding extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final android.widget.ImageView headerImage;
    public final android.widget.RelativeLayout divider;
    public final android.widget.RelativeLayout divider2;
    public final android.widget.ImageView driInfoButton;
    public final android.widget.LinearLayout ll2;
    public final android.widget.LinearLayout llyout;
    public final android.widget.ProgressBar loadingView;
    public final android.widget.TextView quantityHeader;
    public final android.widget.ImageView nutritionImage;
    public final android.widget.TextView titleText;
    /**
     * The binding attaches no adapter or layout manager to this RecyclerView; both are set on this
     * field from outside.
     */
    public final androidx.recyclerview.widget.RecyclerView nutritionRecyclerView;
    public final android.widget.TextView notUsedText;
    public final android.widget.TextView title;
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Position alone maps views to fields: argument 4 fills adView and argument 18 fills toolbar.
     * TextViews such as titleText, notUsedText and title share a type, so passing them in the
     * wrong order still compiles.
     */
    protected NutritionFooterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout adView
        , android.widget.ImageView headerImage
        , android.widget.RelativeLayout divider
        , android.widget.RelativeLayout divider2
        , android.widget.ImageView driInfoButton
        , android.widget.LinearLayout ll2
        , android.widget.LinearLayout llyout
        , android.widget.ProgressBar loadingView
        , android.widget.TextView quantityHeader
        , android.widget.ImageView nutritionImage
        , android.widget.TextView titleText
        , androidx.recyclerview.widget.RecyclerView nutritionRecyclerView
        , android.widget.TextView notUsedText
        , android.widget.TextView title
        , androidx.appcompat.widget.Toolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.headerImage = headerImage;
        this.divider = divider;
        this.divider2 = divider2;
        this.driInfoButton = driInfoButton;
        this.ll2 = ll2;
        this.llyout = llyout;
        this.loadingView = loadingView;
        this.quantityHeader = quantityHeader;
        this.nutritionImage = nutritionImage;
        this.titleText = titleText;
        this.nutritionRecyclerView = nutritionRecyclerView;
        this.notUsedText = notUsedText;
        this.title = title;
        this.toolbar = toolbar;
    }

    /** The layout declares no variables. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is refused and the value ignored, so false tells the caller nothing was stored.
        return false;
    }

    /** Nothing observable is bound, so no field change needs a rebind. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means ViewDataBinding never schedules a rebind for a reported field
        // change.
        return false;
    }
}
