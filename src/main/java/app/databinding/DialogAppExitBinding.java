package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base of the binding for the exit dialog (dialog_app_exit). It holds the layout's views
 * as public final fields, set once from the subclass constructor in the order the subclass passes
 * them.
 */
public abstract class DialogAppExitBinding extends ViewDataBinding {

    /**
     * Fields and parameters are alphabetical. messageText and titleText share a type, as do
     * notNowButton and yesButton, so swapping either pair in the subclass call still compiles.
     */
    public final android.widget.LinearLayout adContainer;
    public final android.widget.TextView messageText;
    public final android.widget.Button notNowButton;
    public final android.widget.TextView titleText;
    public final android.widget.Button yesButton;

    protected DialogAppExitBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout adContainer
        , android.widget.TextView messageText
        , android.widget.Button notNowButton
        , android.widget.TextView titleText
        , android.widget.Button yesButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.messageText = messageText;
        this.notNowButton = notNowButton;
        this.titleText = titleText;
        this.yesButton = yesButton;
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
