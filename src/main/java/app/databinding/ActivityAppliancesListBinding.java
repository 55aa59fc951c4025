package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base of the binding for the appliance list screen (activity_applances_list). It holds
 * the layout's views as public final fields, set once from the subclass constructor in the order
 * the subclass passes them.
 */
public abstract class ActivityAppliancesListBinding extends ViewDataBinding {

    /**
     * The views are public so the screen reaches them directly, without findViewById.
     */
    public final android.widget.LinearLayout adView;
    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    public final android.widget.ImageView emptyImage;
    public final android.widget.TextView emptyMessage;
    public final com.google.android.material.navigation.NavigationView navigationView;
    public final android.widget.ProgressBar progressBar;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.TextView title;
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Views are passed by position. emptyMessage and title are both TextViews, so swapping them in
     * the subclass call compiles but binds the wrong views.
     */
    protected ActivityAppliancesListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout adView
        , androidx.drawerlayout.widget.DrawerLayout drawerLayout
        , android.widget.ImageView emptyImage
        , android.widget.TextView emptyMessage
        , com.google.android.material.navigation.NavigationView navigationView
        , android.widget.ProgressBar progressBar
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView title
        , androidx.appcompat.widget.Toolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The fields are final, so each view is set only here and stays fixed for the binding's
        // life.
        this.adView = adView;
        this.drawerLayout = drawerLayout;
        this.emptyImage = emptyImage;
        this.emptyMessage = emptyMessage;
        this.navigationView = navigationView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.title = title;
        this.toolbar = toolbar;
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
