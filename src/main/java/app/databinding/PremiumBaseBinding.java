/*
 * Gives callers typed handles to the 30 views of the premium purchase screen. These are two
 * CardView blocks of text, price and image views with their LinearLayout holders, a restore row, a
 * scroll view, a toolbar and a title. A subclass passes the views to the protected constructor,
 * which forwards the first three arguments to ViewDataBinding and stores the others in final
 * fields. No variables or observables are bound, so prices and text appear only when other code
 * writes them into these views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base of the binding for the premium purchase screen (activity_premium). It holds the
 * layout's views as public final fields, set once from the subclass constructor in the order the
 * subclass passes them.
 */
public abstract class PremiumBaseBinding extends ViewDataBinding {

    /**
     * Every field is public and final, so any holder of the binding can read it but none can
     * reassign it. Content changes go through the view objects themselves.
     */
    public final android.widget.ImageView adBullet1;
    public final androidx.cardview.widget.CardView adCardLayout;
    public final android.widget.TextView adDescription;
    public final android.widget.TextView adNote;
    public final android.widget.TextView adPrice;
    public final android.widget.ImageView adPurchase;
    public final android.widget.LinearLayout adPurchaseLl;
    public final android.widget.TextView adTitle;
    public final android.widget.ImageView bg;
    public final android.widget.RelativeLayout mainLayout;
    /**
     * The four premiumBullet ImageViews share one type and sit side by side in the parameter list.
     * Passing them in another order compiles, yet attaches each field to a different bullet.
     */
    public final android.widget.ImageView premiumBullet1;
    public final android.widget.ImageView premiumBullet2;
    public final android.widget.ImageView premiumBullet3;
    public final android.widget.ImageView premiumBullet4;
    public final androidx.cardview.widget.CardView premiumCardLayout;
    public final android.widget.TextView premiumDescription;
    public final android.widget.TextView premiumDescription2;
    public final android.widget.TextView premiumDescription3;
    public final android.widget.TextView premiumDescription4;
    public final android.widget.TextView premiumNote;
    public final android.widget.TextView premiumPrice;
    public final android.widget.ImageView premiumPurchase;
    public final android.widget.LinearLayout premiumPurchaseLl;
    public final android.widget.TextView premiumTitle;
    public final android.widget.ImageView restoreIcon;
    public final android.widget.RelativeLayout restoreLayout;
    public final android.widget.TextView restoreText;
    /**
     * The ScrollView is exposed for direct scroll control; the binding never moves it.
     */
    public final android.widget.ScrollView scrollView;
    public final android.widget.TextView title;
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * With 33 parameters, argument 4 fills adBullet1 and argument 33 fills toolbar. The ad and
     * premium groups repeat the same types, for example adNote and premiumNote are both TextView,
     * so the compiler cannot catch one being passed in the other's place.
     */
    protected PremiumBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView adBullet1
        , androidx.cardview.widget.CardView adCardLayout
        , android.widget.TextView adDescription
        , android.widget.TextView adNote
        , android.widget.TextView adPrice
        , android.widget.ImageView adPurchase
        , android.widget.LinearLayout adPurchaseLl
        , android.widget.TextView adTitle
        , android.widget.ImageView bg
        , android.widget.RelativeLayout mainLayout
        , android.widget.ImageView premiumBullet1
        , android.widget.ImageView premiumBullet2
        , android.widget.ImageView premiumBullet3
        , android.widget.ImageView premiumBullet4
        , androidx.cardview.widget.CardView premiumCardLayout
        , android.widget.TextView premiumDescription
        , android.widget.TextView premiumDescription2
        , android.widget.TextView premiumDescription3
        , android.widget.TextView premiumDescription4
        , android.widget.TextView premiumNote
        , android.widget.TextView premiumPrice
        , android.widget.ImageView premiumPurchase
        , android.widget.LinearLayout premiumPurchaseLl
        , android.widget.TextView premiumTitle
        , android.widget.ImageView restoreIcon
        , android.widget.RelativeLayout restoreLayout
        , android.widget.TextView restoreText
        , android.widget.ScrollView scrollView
        , android.widget.TextView title
        , androidx.appcompat.widget.Toolbar toolbar
        ) {
        // _localFieldCount passes through unchanged, and ViewDataBinding uses it to size its set
        // of observed local fields.
        super(_bindingComponent, _root, _localFieldCount);
        // There is one assignment per parameter, in the same order. Adding a view needs a field, a
        // parameter and a line here together, or the final field will not compile.
        this.adBullet1 = adBullet1;
        this.adCardLayout = adCardLayout;
        this.adDescription = adDescription;
        this.adNote = adNote;
        this.adPrice = adPrice;
        this.adPurchase = adPurchase;
        this.adPurchaseLl = adPurchaseLl;
        this.adTitle = adTitle;
        this.bg = bg;
        this.mainLayout = mainLayout;
        this.premiumBullet1 = premiumBullet1;
        this.premiumBullet2 = premiumBullet2;
        this.premiumBullet3 = premiumBullet3;
        this.premiumBullet4 = premiumBullet4;
        this.premiumCardLayout = premiumCardLayout;
        this.premiumDescription = premiumDescription;
        this.premiumDescription2 = premiumDescription2;
        this.premiumDescription3 = premiumDescription3;
        this.premiumDescription4 = premiumDescription4;
        this.premiumNote = premiumNote;
        this.premiumPrice = premiumPrice;
        this.premiumPurchase = premiumPurchase;
        this.premiumPurchaseLl = premiumPurchaseLl;
        this.premiumTitle = premiumTitle;
        this.restoreIcon = restoreIcon;
        this.restoreLayout = restoreLayout;
        this.restoreText = restoreText;
        this.scrollView = scrollView;
        this.title = title;
        this.toolbar = toolbar;
    }

    /** The layout declares no variables. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id is refused and its value ignored, so a caller sees false and nothing is stored.
        return false;
    }

    /** Nothing observable is bound, so no field change needs a rebind. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false for every field means a reported change never makes ViewDataBinding
        // request a rebind.
        return false;
    }
}
