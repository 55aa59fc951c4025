/*
 * Declares the typed view fields of the recipe detail binding and the constructor that fills them;
 * RecipeDetailBindingImpl supplies each view by its slot number. The fields, the constructor
 * parameters and the assignments all use the same alphabetical order, so adding a view means
 * adding it at the same place in all three and in the Impl's argument list. The layout declares no
 * variables or observables, so setVariable and onFieldChange accept nothing and nothing ever marks
 * the binding dirty.
 */
package cc.seltavik.com.chefchili.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base of the binding for the recipe detail screen (activity_recipe_detail_new). It holds
 * the layout's views as public final fields, set once from the subclass constructor in the order
 * the subclass passes them.
 */
public abstract class RecipeDetailBinding extends ViewDataBinding {

    /**
     * Comes from slot 49 of the Impl, the view with id adView. It is first here because the fields
     * are sorted by name, not by their place in the layout.
     */
    public final android.widget.LinearLayout adView;
    /**
     * Slot 44, all_reviews_button.
     */
    public final android.widget.TextView allReviewsButton;
    /**
     * Slot 1, app_bar, the lowest view slot.
     */
    public final com.google.android.material.appbar.AppBarLayout appBar;
    public final android.widget.LinearLayout bottomAdContainer;
    /**
     * Slot 48. The native ad template types come from the Google ads native templates library, so
     * that library must be on the classpath for this binding to compile.
     */
    public final com.google.android.ads.nativetemplates.TemplateView bottomNativeAdView;
    public final android.widget.TextView cookingTime;
    public final android.widget.ImageView editReviewButton;
    public final android.widget.ImageView favouriteButton;
    /**
     * Slot 50; the second hint view is slot 51.
     */
    public final android.widget.TextView firstHintView;
    /**
     * Slot 25; the play, pause and repeat buttons in slots 26 to 28 follow it in the layout.
     */
    public final android.widget.LinearLayout handsFreeControls;
    public final androidx.recyclerview.widget.RecyclerView ingredientsRecycler;
    public final android.widget.LinearLayout loginPromptLayout;
    public final android.widget.ImageView menuPlannerButton;
    public final android.widget.TextView methodText;
    /**
     * Slot 52, the view with id nv, the highest slot, which is why the Impl asks mapBindings for
     * 53 entries.
     */
    public final com.google.android.material.navigation.NavigationView navView;
    public final android.widget.LinearLayout nutrientsLayout;
    public final androidx.recyclerview.widget.RecyclerView nutrientsRecycler;
    public final android.widget.TextView nutritionButton;
    public final android.widget.Button pauseButton;
    public final android.widget.ImageView photoVideoButton;
    public final android.widget.Button playButton;
    public final android.widget.ImageView printButton;
    /**
     * Slot 17, promo_layout.
     */
    public final android.widget.RelativeLayout promoLayout;
    public final android.widget.TextView rateRecipeButton;
    /**
     * Slot 2, recipe_image.
     */
    public final android.widget.ImageView recipeImage;
    public final android.widget.RatingBar recipeRatingBar;
    public final android.widget.TextView recipeSubtitle;
    public final android.widget.TextView recipeTitle;
    public final android.widget.LinearLayout relatedRecipesLayout;
    public final androidx.recyclerview.widget.RecyclerView relatedRecipesRecycler;
    public final android.widget.Button repeatButton;
    /**
     * Slots 30 to 44 cover the review area, from review_callout through all_reviews_button.
     */
    public final android.widget.RelativeLayout reviewCallout;
    public final android.widget.TextView reviewDate;
    public final android.widget.RatingBar reviewRatingBar;
    public final android.widget.TextView reviewText;
    public final android.widget.LinearLayout reviewTextLayout;
    public final android.widget.ImageView reviewUserImage;
    public final android.widget.TextView reviewUserName;
    /**
     * Slot 3, scroll_view.
     */
    public final androidx.core.widget.NestedScrollView scrollView;
    public final android.widget.TextView secondHintView;
    public final android.widget.TextView servingCount;
    public final android.widget.ImageView shareButton;
    public final android.widget.ImageView shoppingListButton;
    public final android.widget.TextView shoppingListText;
    public final android.widget.TextView signInToReviewButton;
    public final android.widget.Button startCookingButton;
    /**
     * Slots 14 to 16 are the top ad views: this container, its placeholder image and the native
     * template.
     */
    public final android.widget.RelativeLayout topAdContainer;
    public final android.widget.ImageView topAdPlaceholder;
    public final com.google.android.ads.nativetemplates.TemplateView topNativeAdView;
    public final android.widget.LinearLayout userReviewBody;
    public final android.widget.LinearLayout userReviewHeader;
    /**
     * Slot 40, write_review_layout, the last field by name.
     */
    public final android.widget.LinearLayout writeReviewLayout;

    /**
     * The Impl passes 0 for _localFieldCount, matching the binding's lack of observable fields.
     * Parameter types must match the casts in the Impl; a wrong view type in the layout shows up
     * there as a ClassCastException.
     */
    protected RecipeDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout adView
        , android.widget.TextView allReviewsButton
        , com.google.android.material.appbar.AppBarLayout appBar
        , android.widget.LinearLayout bottomAdContainer
        , com.google.android.ads.nativetemplates.TemplateView bottomNativeAdView
        , android.widget.TextView cookingTime
        , android.widget.ImageView editReviewButton
        , android.widget.ImageView favouriteButton
        , android.widget.TextView firstHintView
        , android.widget.LinearLayout handsFreeControls
        , androidx.recyclerview.widget.RecyclerView ingredientsRecycler
        , android.widget.LinearLayout loginPromptLayout
        , android.widget.ImageView menuPlannerButton
        , android.widget.TextView methodText
        , com.google.android.material.navigation.NavigationView navView
        , android.widget.LinearLayout nutrientsLayout
        , androidx.recyclerview.widget.RecyclerView nutrientsRecycler
        , android.widget.TextView nutritionButton
        , android.widget.Button pauseButton
        , android.widget.ImageView photoVideoButton
        , android.widget.Button playButton
        , android.widget.ImageView printButton
        , android.widget.RelativeLayout promoLayout
        , android.widget.TextView rateRecipeButton
        , android.widget.ImageView recipeImage
        , android.widget.RatingBar recipeRatingBar
        , android.widget.TextView recipeSubtitle
        , android.widget.TextView recipeTitle
        , android.widget.LinearLayout relatedRecipesLayout
        , androidx.recyclerview.widget.RecyclerView relatedRecipesRecycler
        , android.widget.Button repeatButton
        , android.widget.RelativeLayout reviewCallout
        , android.widget.TextView reviewDate
        , android.widget.RatingBar reviewRatingBar
        , android.widget.TextView reviewText
        , android.widget.LinearLayout reviewTextLayout
        , android.widget.ImageView reviewUserImage
        , android.widget.TextView reviewUserName
        , androidx.core.widget.NestedScrollView scrollView
        , android.widget.TextView secondHintView
        , android.widget.TextView servingCount
        , android.widget.ImageView shareButton
        , android.widget.ImageView shoppingListButton
        , android.widget.TextView shoppingListText
        , android.widget.TextView signInToReviewButton
        , android.widget.Button startCookingButton
        , android.widget.RelativeLayout topAdContainer
        , android.widget.ImageView topAdPlaceholder
        , com.google.android.ads.nativetemplates.TemplateView topNativeAdView
        , android.widget.LinearLayout userReviewBody
        , android.widget.LinearLayout userReviewHeader
        , android.widget.LinearLayout writeReviewLayout
        ) {
        // Java requires the super call first; ViewDataBinding keeps the root and component before
        // any field is set.
        super(_bindingComponent, _root, _localFieldCount);
        // Each field is final and set exactly once here; the order of these assignments does not
        // matter, but the parameter order does.
        this.adView = adView;
        this.allReviewsButton = allReviewsButton;
        this.appBar = appBar;
        this.bottomAdContainer = bottomAdContainer;
        this.bottomNativeAdView = bottomNativeAdView;
        this.cookingTime = cookingTime;
        this.editReviewButton = editReviewButton;
        this.favouriteButton = favouriteButton;
        this.firstHintView = firstHintView;
        this.handsFreeControls = handsFreeControls;
        this.ingredientsRecycler = ingredientsRecycler;
        this.loginPromptLayout = loginPromptLayout;
        this.menuPlannerButton = menuPlannerButton;
        this.methodText = methodText;
        this.navView = navView;
        this.nutrientsLayout = nutrientsLayout;
        this.nutrientsRecycler = nutrientsRecycler;
        this.nutritionButton = nutritionButton;
        this.pauseButton = pauseButton;
        this.photoVideoButton = photoVideoButton;
        this.playButton = playButton;
        this.printButton = printButton;
        this.promoLayout = promoLayout;
        this.rateRecipeButton = rateRecipeButton;
        this.recipeImage = recipeImage;
        this.recipeRatingBar = recipeRatingBar;
        this.recipeSubtitle = recipeSubtitle;
        this.recipeTitle = recipeTitle;
        this.relatedRecipesLayout = relatedRecipesLayout;
        this.relatedRecipesRecycler = relatedRecipesRecycler;
        this.repeatButton = repeatButton;
        this.reviewCallout = reviewCallout;
        this.reviewDate = reviewDate;
        this.reviewRatingBar = reviewRatingBar;
        this.reviewText = reviewText;
        this.reviewTextLayout = reviewTextLayout;
        this.reviewUserImage = reviewUserImage;
        this.reviewUserName = reviewUserName;
        this.scrollView = scrollView;
        this.secondHintView = secondHintView;
        this.servingCount = servingCount;
        this.shareButton = shareButton;
        this.shoppingListButton = shoppingListButton;
        this.shoppingListText = shoppingListText;
        this.signInToReviewButton = signInToReviewButton;
        this.startCookingButton = startCookingButton;
        this.topAdContainer = topAdContainer;
        this.topAdPlaceholder = topAdPlaceholder;
        this.topNativeAdView = topNativeAdView;
        this.userReviewBody = userReviewBody;
        this.userReviewHeader = userReviewHeader;
        this.writeReviewLayout = writeReviewLayout;
    }

    /** The layout declares no variables. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller the variable id was not taken, so any variable set on
        // this binding is dropped.
        return false;
    }

    /** Nothing observable is bound, so no field change needs a rebind. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observables registered, no change is ever reported here, so this always reports
        // that no rebind is needed.
        return false;
    }
}
