package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base of the binding for the course list screen (courses_list_layout). It holds the
 * layout's views as public final fields, set once from the subclass constructor in the order the
 * subclass passes them.
 */
public abstract class CoursesListBinding extends ViewDataBinding {

    /**
     * Fields are not alphabetical. Their order is the constructor's, and the subclass must pass
     * views in that order.
     */
    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    public final android.widget.LinearLayout adView;
    public final android.widget.ImageView rootLayout;
    public final com.google.android.material.navigation.NavigationView navigationView;
    public final android.widget.ProgressBar loadingView;
    public final androidx.recyclerview.widget.RecyclerView courseRecyclerView;
    public final android.widget.TextView title;
    public final androidx.appcompat.widget.Toolbar toolbar;

    protected CoursesListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.drawerlayout.widget.DrawerLayout drawerLayout
        , android.widget.LinearLayout adView
        , android.widget.ImageView rootLayout
        , com.google.android.material.navigation.NavigationView navigationView
        , android.widget.ProgressBar loadingView
        , androidx.recyclerview.widget.RecyclerView courseRecyclerView
        , android.widget.TextView title
        , androidx.appcompat.widget.Toolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drawerLayout = drawerLayout;
        this.adView = adView;
        this.rootLayout = rootLayout;
        this.navigationView = navigationView;
        this.loadingView = loadingView;
        this.courseRecyclerView = courseRecyclerView;
        this.title = title;
        this.toolbar = toolbar;
    }

    /** Sets the subclass's dirty flag and schedules a rebind. */
    public abstract void markDirty();

    /**
     * invalidateAll only delegates to markDirty, so a markDirty that called invalidateAll would
     * recurse without end.
     */
    @Override
    public void invalidateAll() {
        markDirty();
    }

    /** The layout declares no variables. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variableId is refused, so nothing set through this method is kept.
        return false;
    }

    /** Nothing observable is bound, so no field change needs a rebind. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
