/*
 * Exposes the twelve views of the description viewer as final fields, filled once by the
 * constructor after ViewDataBinding receives the binding component, root and local field count.
 * The layout holds the description both as a TextView and as an EditText with a character-count
 * view. All of them stay plain view references, because no variable is accepted and no field
 * change triggers a rebind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base of the binding for the channel description viewer (activity_see_description). It
 * holds the layout's views as public final fields, set once from the subclass constructor in the
 * order the subclass passes them.
 */
public abstract class ActivitySeeDescriptionBinding extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    /**
     * saveButton is a CardView here, unlike the Button of the same name in
     * ActivityChannelDescriptionBinding, so code shared between the two screens can't assume one
     * type.
     */
    public final androidx.cardview.widget.CardView saveButton;
    public final android.widget.EditText descriptionInput;
    public final android.widget.ImageView editButton;
    public final android.widget.LinearLayout llDescription;
    public final android.widget.RelativeLayout rrDescEditSave;
    public final android.widget.TextView title;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView charCount;
    public final android.widget.TextView descriptionText;
    public final android.widget.TextView tvDescriptionHeading;
    public final android.widget.TextView tvSaveEditChanges;

    protected ActivitySeeDescriptionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout adView
        , androidx.cardview.widget.CardView saveButton
        , android.widget.EditText descriptionInput
        , android.widget.ImageView editButton
        , android.widget.LinearLayout llDescription
        , android.widget.RelativeLayout rrDescEditSave
        , android.widget.TextView title
        , androidx.appcompat.widget.Toolbar toolbar
        , android.widget.TextView charCount
        , android.widget.TextView descriptionText
        , android.widget.TextView tvDescriptionHeading
        , android.widget.TextView tvSaveEditChanges
        ) {
        // Runs before the field assignments, as Java requires; ViewDataBinding takes the root
        // here.
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.saveButton = saveButton;
        this.descriptionInput = descriptionInput;
        this.editButton = editButton;
        this.llDescription = llDescription;
        this.rrDescEditSave = rrDescEditSave;
        this.title = title;
        this.toolbar = toolbar;
        this.charCount = charCount;
        this.descriptionText = descriptionText;
        this.tvDescriptionHeading = tvDescriptionHeading;
        this.tvSaveEditChanges = tvSaveEditChanges;
    }

    /** The layout declares no variables. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variableId returns false, so setting a variable leaves the views untouched.
        return false;
    }

    /** Nothing observable is bound, so no field change needs a rebind. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No rebind is ever requested through this path.
        return false;
    }
}
