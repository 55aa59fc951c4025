/*
 * Keeps the 28 views of the channel profile editor as final references, assigned once in the
 * constructor right after ViewDataBinding is set up with the binding component, root and local
 * field count. Callers then read the fields directly, and no view is looked up again. Nothing is
 * bound from data, because setVariable rejects every variable and onFieldChange never asks for a
 * rebind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base of the binding for the channel profile editor (activity_edit_channel_profile). It
 * holds the layout's views as public final fields, set once from the subclass constructor in the
 * order the subclass passes them.
 */
public abstract class ActivityEditChannelProfileBinding extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final androidx.cardview.widget.CardView cvProfilePhoto;
    /**
     * saveButton is a CardView, not a Button, so only plain View methods such as click listeners
     * apply to it, not anything Button-specific.
     */
    public final androidx.cardview.widget.CardView saveButton;
    public final android.widget.EditText descriptionEditText;
    public final android.widget.EditText channelNameEditText;
    public final android.widget.ImageView coverEditImageView;
    public final android.widget.ImageView profileEditImageView;
    public final android.widget.ImageView coverImageView;
    public final android.widget.ImageView profileImageView;
    /**
     * editNameButton and editDescriptionLayout are both ImageViews whatever their names say; treat
     * them as plain views when wiring clicks.
     */
    public final android.widget.ImageView editNameButton;
    public final android.widget.ImageView editDescriptionLayout;
    public final android.widget.LinearLayout channelNameLayout;
    public final android.widget.LinearLayout llDescription;
    /**
     * The three RelativeLayouts are adjacent parameters of one type, so reordering them in a
     * subclass call compiles and silently swaps the fields.
     */
    public final android.widget.RelativeLayout rrCoverLayout;
    public final android.widget.RelativeLayout channelNameEditLayout;
    public final android.widget.RelativeLayout rrImagesMainLayout;
    public final android.widget.TextView title;
    public final androidx.appcompat.widget.Toolbar toolbar;
    /**
     * The ten TextView parameters from descriptionWarningTextView to tvSaveEditChanges form one
     * run of a single type, so a shifted argument compiles; keep the subclass's order exactly in
     * step with this list.
     */
    public final android.widget.TextView descriptionWarningTextView;
    public final android.widget.TextView nameWarningTextView;
    public final android.widget.TextView charCountTextView;
    public final android.widget.TextView descriptionErrorTextView;
    public final android.widget.TextView coverWarningTextView;
    public final android.widget.TextView channelNameTextView;
    public final android.widget.TextView descriptionTextView;
    public final android.widget.TextView ownerNameTextView;
    public final android.widget.TextView profileWarningTextView;
    public final android.widget.TextView tvSaveEditChanges;

    /**
     * Parameters are positional and mirror the field order, so the subclass must pass each view in
     * exactly this sequence.
     */
    protected ActivityEditChannelProfileBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout adView
        , androidx.cardview.widget.CardView cvProfilePhoto
        , androidx.cardview.widget.CardView saveButton
        , android.widget.EditText descriptionEditText
        , android.widget.EditText channelNameEditText
        , android.widget.ImageView coverEditImageView
        , android.widget.ImageView profileEditImageView
        , android.widget.ImageView coverImageView
        , android.widget.ImageView profileImageView
        , android.widget.ImageView editNameButton
        , android.widget.ImageView editDescriptionLayout
        , android.widget.LinearLayout channelNameLayout
        , android.widget.LinearLayout llDescription
        , android.widget.RelativeLayout rrCoverLayout
        , android.widget.RelativeLayout channelNameEditLayout
        , android.widget.RelativeLayout rrImagesMainLayout
        , android.widget.TextView title
        , androidx.appcompat.widget.Toolbar toolbar
        , android.widget.TextView descriptionWarningTextView
        , android.widget.TextView nameWarningTextView
        , android.widget.TextView charCountTextView
        , android.widget.TextView descriptionErrorTextView
        , android.widget.TextView coverWarningTextView
        , android.widget.TextView channelNameTextView
        , android.widget.TextView descriptionTextView
        , android.widget.TextView ownerNameTextView
        , android.widget.TextView profileWarningTextView
        , android.widget.TextView tvSaveEditChanges
        ) {
        // Must stay first: ViewDataBinding records the root here, and each final field below may
        // be assigned only once, on this single path.
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.cvProfilePhoto = cvProfilePhoto;
        this.saveButton = saveButton;
        this.descriptionEditText = descriptionEditText;
        this.channelNameEditText = channelNameEditText;
        this.coverEditImageView = coverEditImageView;
        this.profileEditImageView = profileEditImageView;
        this.coverImageView = coverImageView;
        this.profileImageView = profileImageView;
        this.editNameButton = editNameButton;
        this.editDescriptionLayout = editDescriptionLayout;
        this.channelNameLayout = channelNameLayout;
        this.llDescription = llDescription;
        this.rrCoverLayout = rrCoverLayout;
        this.channelNameEditLayout = channelNameEditLayout;
        this.rrImagesMainLayout = rrImagesMainLayout;
        this.title = title;
        this.toolbar = toolbar;
        this.descriptionWarningTextView = descriptionWarningTextView;
        this.nameWarningTextView = nameWarningTextView;
        this.charCountTextView = charCountTextView;
        this.descriptionErrorTextView = descriptionErrorTextView;
        this.coverWarningTextView = coverWarningTextView;
        this.channelNameTextView = channelNameTextView;
        this.descriptionTextView = descriptionTextView;
        this.ownerNameTextView = ownerNameTextView;
        this.profileWarningTextView = profileWarningTextView;
        // Removing any of these assignments fails compilation, because every final field must be
        // set in the constructor.
        this.tvSaveEditChanges = tvSaveEditChanges;
    }

    /** The layout declares no variables. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // false for any variableId means the value is ignored and nothing is stored on this
        // binding.
        return false;
    }

    /** Nothing observable is bound, so no field change needs a rebind. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a constant false, ViewDataBinding never schedules a rebind from a field change,
        // whatever ids arrive.
        return false;
    }
}
