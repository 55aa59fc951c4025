/*
 * Abstract base for the ingredient row binding: it holds a public final reference to each view of
 * the row, and its static methods inflate the row layout and return the binding created for it.
 * Concrete subclasses supply the views through the protected constructor and keep their own dirty
 * state. Because the layout declares no variables and binds no observables, setVariable and
 * onFieldChange both report that nothing was handled.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.german.R;

public abstract class IngredientItemBaseBinding extends ViewDataBinding {
    public final ImageView addRemoveIngredient;
    public final TextView ingredientGram;
    public final ImageView ingredientImage;
    public final TextView ingredientName;
    public final TextView ingredientQuan;
    public final View ingredientRich;
    public final LinearLayout rootLayout;
    public final ImageView nutritionImage;
    public final ImageView tipsImage;

    /**
     * Stores each view exactly as given; the view arguments come from a subclass's casts, while
     * the first three go straight to ViewDataBinding, with the field count telling it how many
     * observables to track.
     */
    protected IngredientItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView addRemoveIngredient
        , TextView ingredientGram
        , ImageView ingredientImage
        , TextView ingredientName
        , TextView ingredientQuan
        , View ingredientRich
        , LinearLayout rootLayout
        , ImageView nutritionImage
        , ImageView tipsImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addRemoveIngredient = addRemoveIngredient;
        this.ingredientGram = ingredientGram;
        this.ingredientImage = ingredientImage;
        this.ingredientName = ingredientName;
        this.ingredientQuan = ingredientQuan;
        this.ingredientRich = ingredientRich;
        this.rootLayout = rootLayout;
        this.nutritionImage = nutritionImage;
        this.tipsImage = tipsImage;
    }
    public static IngredientItemBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // inflated without a binding component
        return inflateWithComponent(inflater, root, attachToRoot, null);
    }
    public static IngredientItemBaseBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the row layout and returns whatever binding is registered for
        // it; the cast throws ClassCastException if that binding does not extend this class.
        return (IngredientItemBaseBinding)ViewDataBinding.inflateInternal(inflater, R.layout.one_item_ingredient_recipe_detail, root, attachToRoot, component);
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
