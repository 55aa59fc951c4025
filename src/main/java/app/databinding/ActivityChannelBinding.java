/*
 * Holds direct references to the nineteen views of the channel timeline screen. The constructor
 * gets the views already found, hands the binding component, root and local field count to
 * ViewDataBinding, then fills each final field, after which the references never change. The
 * layout binds no variables and no observables, so setVariable and onFieldChange both answer
 * false.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base of the binding for the channel timeline screen (activity_channel). It holds the
 * layout's views as public final fields, set once from the subclass constructor in the order the
 * subclass passes them.
 */
public abstract class ActivityChannelBinding extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    /**
     * btnSorting and btnSorting1 are both ImageButtons, so passing them in swapped order still
     * compiles; only the parameter position decides which field gets which view.
     */
    public final android.widget.ImageButton btnSorting;
    public final android.widget.ImageButton btnSorting1;
    public final android.widget.RelativeLayout rootLayout;
    public final androidx.cardview.widget.CardView cvStartChannel;
    public final androidx.cardview.widget.CardView cvUserTimeline;
    public final android.widget.ImageView ivMenu;
    public final android.widget.ImageView ivUserTimeline;
    public final android.widget.LinearLayout llSort;
    public final android.widget.LinearLayout llSync;
    /**
     * llTabLayout holds a RelativeLayout and rrTabLayout holds a CardView, so the prefixes don't
     * give the type; check the declared type before casting or calling type-specific methods.
     */
    public final android.widget.RelativeLayout llTabLayout;
    public final androidx.cardview.widget.CardView rrTabLayout;
    public final com.google.android.material.tabs.TabLayout tabLayout;
    public final android.widget.TextView title;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView tvNewest;
    public final android.widget.TextView tvPopularity;
    public final android.widget.TextView tvSync;
    public final androidx.viewpager.widget.ViewPager viewPager;

    protected ActivityChannelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout adView
        , android.widget.ImageButton btnSorting
        , android.widget.ImageButton btnSorting1
        , android.widget.RelativeLayout rootLayout
        , androidx.cardview.widget.CardView cvStartChannel
        , androidx.cardview.widget.CardView cvUserTimeline
        , android.widget.ImageView ivMenu
        , android.widget.ImageView ivUserTimeline
        , android.widget.LinearLayout llSort
        , android.widget.LinearLayout llSync
        , android.widget.RelativeLayout llTabLayout
        , androidx.cardview.widget.CardView rrTabLayout
        , com.google.android.material.tabs.TabLayout tabLayout
        , android.widget.TextView title
        , androidx.appcompat.widget.Toolbar toolbar
        , android.widget.TextView tvNewest
        , android.widget.TextView tvPopularity
        , android.widget.TextView tvSync
        , androidx.viewpager.widget.ViewPager viewPager
        ) {
        // Java requires this call to come first; ViewDataBinding stores the root and sizes its
        // observed-field slots from _localFieldCount before any field below is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.btnSorting = btnSorting;
        this.btnSorting1 = btnSorting1;
        this.rootLayout = rootLayout;
        this.cvStartChannel = cvStartChannel;
        this.cvUserTimeline = cvUserTimeline;
        this.ivMenu = ivMenu;
        this.ivUserTimeline = ivUserTimeline;
        this.llSort = llSort;
        this.llSync = llSync;
        this.llTabLayout = llTabLayout;
        this.rrTabLayout = rrTabLayout;
        this.tabLayout = tabLayout;
        this.title = title;
        this.toolbar = toolbar;
        this.tvNewest = tvNewest;
        this.tvPopularity = tvPopularity;
        this.tvSync = tvSync;
        this.viewPager = viewPager;
    }

    /** The layout declares no variables. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variableId gets false, so the passed value is dropped and callers see the variable
        // as unused.
        return false;
    }

    /** Nothing observable is bound, so no field change needs a rebind. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
