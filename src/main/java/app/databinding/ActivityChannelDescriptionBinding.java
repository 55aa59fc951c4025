package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base of the binding for the channel description editor (activity_channel_description).
 * It holds the layout's views as public final fields, set once from the subclass constructor in the
 * order the subclass passes them.
 */
public abstract class ActivityChannelDescriptionBinding extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    /**
     * saveButton is a Button here. The description viewer and profile editor bindings declare a
     * field of the same name as a CardView.
     */
    public final android.widget.Button saveButton;
    public final android.widget.EditText descriptionInput;
    public final android.widget.TextView title;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView charCount;

    /**
     * Views arrive by position. title and charCount are both TextViews, so swapping them in the
     * subclass call compiles but binds the wrong view.
     */
    protected ActivityChannelDescriptionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout adView
        , android.widget.Button saveButton
        , android.widget.EditText descriptionInput
        , android.widget.TextView title
        , androidx.appcompat.widget.Toolbar toolbar
        , android.widget.TextView charCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.saveButton = saveButton;
        this.descriptionInput = descriptionInput;
        this.title = title;
        this.toolbar = toolbar;
        this.charCount = charCount;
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
