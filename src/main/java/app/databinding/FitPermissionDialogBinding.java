/*
 * Gives callers typed handles to the views of the fitness permission dialog, so they need no
 * repeated lookups. A subclass finds the views and hands them to the protected constructor. The
 * constructor passes the first three arguments to ViewDataBinding and stores each view in a final
 * field, which callers then read directly. Because setVariable and onFieldChange both return
 * false, the binding itself never changes the dialog after construction, and any update means
 * working on these views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base of the binding for the fitness permission dialog (dialog_google_fit_permission). It
 * holds the layout's views as public final fields, set once from the subclass constructor in the
 * order the subclass passes them.
 */
public abstract class FitPermissionDialogBinding extends ViewDataBinding {

    /**
     * The 21 fields are final, so each keeps the view it received in the constructor for the
     * binding's whole life. Showing, hiding or filling parts of the dialog acts on these view
     * objects, never by replacing a field.
     */
    public final android.widget.TextView fitAppMsg;
    public final android.widget.TextView fitAppNote;
    public final android.widget.RelativeLayout fitAppSeparator;
    public final android.widget.TextView fitPhysicalActivity;
    public final android.widget.TextView fitText;
    public final android.widget.TextView googleFitText;
    public final android.widget.ImageView icnFit;
    public final android.widget.ImageView icnFitPhysical;
    public final android.widget.ImageView icnLocation;
    public final android.widget.ImageView icnPhysical;
    public final android.widget.ImageView ivGoogleFitIcon;
    public final android.widget.RelativeLayout grantButton;
    public final android.widget.RelativeLayout llFitPhysical;
    public final android.widget.RelativeLayout llGoogleFitName;
    public final android.widget.RelativeLayout llLocation;
    public final android.widget.RelativeLayout llPhysical;
    public final android.widget.TextView location;
    public final android.widget.RelativeLayout mainLayout;
    public final android.widget.RelativeLayout noteSeparator;
    public final android.widget.TextView permissionMsg;
    public final android.widget.TextView physicalActivity;

    /**
     * Views are matched to fields purely by position: argument 4 lands in fitAppMsg and argument
     * 24 in physicalActivity. Many neighbours share a type, so swapping fitAppMsg and fitAppNote,
     * both TextView, still compiles but leaves each field pointing at the other's view.
     */
    protected FitPermissionDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView fitAppMsg
        , android.widget.TextView fitAppNote
        , android.widget.RelativeLayout fitAppSeparator
        , android.widget.TextView fitPhysicalActivity
        , android.widget.TextView fitText
        , android.widget.TextView googleFitText
        , android.widget.ImageView icnFit
        , android.widget.ImageView icnFitPhysical
        , android.widget.ImageView icnLocation
        , android.widget.ImageView icnPhysical
        , android.widget.ImageView ivGoogleFitIcon
        , android.widget.RelativeLayout grantButton
        , android.widget.RelativeLayout llFitPhysical
        , android.widget.RelativeLayout llGoogleFitName
        , android.widget.RelativeLayout llLocation
        , android.widget.RelativeLayout llPhysical
        , android.widget.TextView location
        , android.widget.RelativeLayout mainLayout
        , android.widget.RelativeLayout noteSeparator
        , android.widget.TextView permissionMsg
        , android.widget.TextView physicalActivity
        ) {
        // Java requires the base call first. _localFieldCount passes through unchanged, and
        // ViewDataBinding uses it to size its set of observed local fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.fitAppMsg = fitAppMsg;
        this.fitAppNote = fitAppNote;
        this.fitAppSeparator = fitAppSeparator;
        this.fitPhysicalActivity = fitPhysicalActivity;
        this.fitText = fitText;
        this.googleFitText = googleFitText;
        this.icnFit = icnFit;
        this.icnFitPhysical = icnFitPhysical;
        this.icnLocation = icnLocation;
        this.icnPhysical = icnPhysical;
        this.ivGoogleFitIcon = ivGoogleFitIcon;
        this.grantButton = grantButton;
        this.llFitPhysical = llFitPhysical;
        this.llGoogleFitName = llGoogleFitName;
        this.llLocation = llLocation;
        this.llPhysical = llPhysical;
        this.location = location;
        this.mainLayout = mainLayout;
        this.noteSeparator = noteSeparator;
        this.permissionMsg = permissionMsg;
        this.physicalActivity = physicalActivity;
    }

    /** The layout declares no variables. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id, known or not, is refused and the value is ignored, null included, so a caller
        // setting a variable by id learns from false that nothing was stored.
        return false;
    }

    /** Nothing observable is bound, so no field change needs a rebind. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // ViewDataBinding asks for a rebind only when this returns true, so a field change
        // reported here never leads to one.
        return false;
    }
}
