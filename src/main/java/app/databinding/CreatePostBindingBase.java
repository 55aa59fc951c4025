/*
 * Holds the channel post editor's views as typed, immutable references that a concrete binding
 * passes in one constructor call. invalidateAll is routed to the abstract markDirty, so the
 * subclass owns the dirty flag and the rebind request. setVariable and onFieldChange return false
 * for every input, which leaves the binding with no variables or observed fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base of the binding for the channel post editor (activity_edit_channel_post). It holds
 * the layout's views as public final fields, set once from the subclass constructor in the order
 * the subclass passes them.
 */
public abstract class CreatePostBindingBase extends ViewDataBinding {

    public final android.widget.LinearLayout SliderDots;
    public final android.widget.LinearLayout adView;
    public final android.widget.LinearLayout bottomRl;
    public final android.widget.Button saveButton;
    public final androidx.core.widget.NestedScrollView container;
    public final androidx.cardview.widget.CardView cvProfilePhoto;
    public final android.widget.EditText captionInput;
    public final android.widget.ImageView addMediaButton;
    public final android.widget.ImageView profileImage;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.TextView title;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView channelNameText;
    public final android.widget.TextView userNameText;
    /**
     * Typed as a ViewPager despite its name, so only ViewPager methods apply to it, such as
     * setAdapter taking a PagerAdapter.
     */
    public final androidx.viewpager.widget.ViewPager mediaRecyclerView;

    /**
     * Parameters follow the field declaration order. title, channelNameText and userNameText are
     * all TextView, so swapping two of them in a subclass call still compiles.
     */
    protected CreatePostBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout SliderDots
        , android.widget.LinearLayout adView
        , android.widget.LinearLayout bottomRl
        , android.widget.Button saveButton
        , androidx.core.widget.NestedScrollView container
        , androidx.cardview.widget.CardView cvProfilePhoto
        , android.widget.EditText captionInput
        , android.widget.ImageView addMediaButton
        , android.widget.ImageView profileImage
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.TextView title
        , androidx.appcompat.widget.Toolbar toolbar
        , android.widget.TextView channelNameText
        , android.widget.TextView userNameText
        , androidx.viewpager.widget.ViewPager mediaRecyclerView
        ) {
        // The base constructor must run first, and the assignments after it are the only writes to
        // these final fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.SliderDots = SliderDots;
        this.adView = adView;
        this.bottomRl = bottomRl;
        this.saveButton = saveButton;
        this.container = container;
        this.cvProfilePhoto = cvProfilePhoto;
        this.captionInput = captionInput;
        this.addMediaButton = addMediaButton;
        this.profileImage = profileImage;
        this.rootLayout = rootLayout;
        this.title = title;
        this.toolbar = toolbar;
        this.channelNameText = channelNameText;
        this.userNameText = userNameText;
        this.mediaRecyclerView = mediaRecyclerView;
    }

    /** Sets the subclass's dirty flag and schedules a rebind. */
    public abstract void markDirty();

    @Override
    public void invalidateAll() {
        // The subclass's markDirty must set its own flag and request the rebind without calling
        // invalidateAll, since that would loop back here without end.
        markDirty();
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
