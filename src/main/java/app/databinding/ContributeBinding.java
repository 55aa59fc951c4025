/*
 * Stores the recipe contribution form's views as typed, immutable references that a concrete
 * binding hands over in a single constructor call, so callers reach each view through a field
 * instead of a lookup by id. The constructor passes the binding component, root view and local
 * field count to ViewDataBinding first, then copies each view argument into the field of the same
 * name. setVariable and onFieldChange return false for every input, so this base class neither
 * accepts layout variables nor reacts to observable changes.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base of the binding for the recipe contribution form (contribute_recipe); its fields
 * keep the app's own short names. It holds the layout's views as public final fields, set once from
 * the subclass constructor in the order the subclass passes them.
 */
public abstract class ContributeBinding extends ViewDataBinding {

    /**
     * Many fields share a type: seven are ExtendedAutoCompleteTextView (v, L, Q, R, S, T, t0),
     * seven are Button and eleven are RelativeLayout. Two views of the same type handed over in
     * swapped order therefore still compile and simply end up in each other's field.
     */
    public final cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView v;
    public final android.widget.LinearLayout w;
    public final android.widget.Button x;
    public final android.widget.RelativeLayout y;
    public final android.widget.Button z;
    public final android.widget.RelativeLayout A;
    public final android.widget.Button B;
    public final android.widget.RelativeLayout C;
    public final android.widget.RelativeLayout D;
    public final android.widget.Button E;
    public final android.widget.Button F;
    public final androidx.cardview.widget.CardView G;
    public final android.widget.RelativeLayout H;
    public final android.widget.Button I;
    public final android.widget.Button J;
    public final android.widget.ImageView K;
    public final cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView L;
    public final android.widget.EditText M;
    public final android.widget.RelativeLayout N;
    public final android.widget.EditText O;
    public final android.widget.ImageView P;
    public final cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView Q;
    public final cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView R;
    public final cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView S;
    public final cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView T;
    public final android.widget.LinearLayout U;
    public final android.widget.ListView V;
    /**
     * W and X share the DragNDropListView type, so the same swap risk applies to this pair.
     */
    public final cc.seltavik.com.chefchili.utils.dragndroplist.DragNDropListView W;
    public final cc.seltavik.com.chefchili.utils.dragndroplist.DragNDropListView X;
    public final android.widget.LinearLayout Y;
    public final android.widget.LinearLayout Z;
    /**
     * Field order runs v to Z, then a0 to w0, and matches the constructor's parameter order.
     * Adding a view means inserting it at the same position in the fields, the parameters and the
     * assignments.
     */
    public final android.widget.LinearLayout a0;
    public final android.widget.LinearLayout b0;
    public final androidx.cardview.widget.CardView c0;
    public final android.widget.RelativeLayout d0;
    public final android.widget.LinearLayout e0;
    public final android.widget.TextView f0;
    public final androidx.cardview.widget.CardView g0;
    public final android.widget.TextView h0;
    public final android.widget.LinearLayout i0;
    public final android.widget.TextView j0;
    public final androidx.cardview.widget.CardView k0;
    public final android.widget.TextView l0;
    public final android.widget.ImageView m0;
    public final android.widget.LinearLayout n0;
    public final android.widget.ProgressBar o0;
    public final android.widget.EditText p0;
    public final android.widget.RelativeLayout q0;
    public final android.widget.ScrollView r0;
    public final android.widget.ImageView s0;
    public final cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView t0;
    public final android.widget.RelativeLayout u0;
    public final android.widget.RelativeLayout v0;
    public final android.widget.RelativeLayout w0;

    /**
     * Takes 54 view arguments after the three base arguments, in exactly the field declaration
     * order. A subclass must pass them positionally in this order, and adding or removing a view
     * changes the signature every subclass calls.
     */
    protected ContributeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView v
        , android.widget.LinearLayout w
        , android.widget.Button x
        , android.widget.RelativeLayout y
        , android.widget.Button z
        , android.widget.RelativeLayout A
        , android.widget.Button B
        , android.widget.RelativeLayout C
        , android.widget.RelativeLayout D
        , android.widget.Button E
        , android.widget.Button F
        , androidx.cardview.widget.CardView G
        , android.widget.RelativeLayout H
        , android.widget.Button I
        , android.widget.Button J
        , android.widget.ImageView K
        , cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView L
        , android.widget.EditText M
        , android.widget.RelativeLayout N
        , android.widget.EditText O
        , android.widget.ImageView P
        , cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView Q
        , cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView R
        , cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView S
        , cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView T
        , android.widget.LinearLayout U
        , android.widget.ListView V
        , cc.seltavik.com.chefchili.utils.dragndroplist.DragNDropListView W
        , cc.seltavik.com.chefchili.utils.dragndroplist.DragNDropListView X
        , android.widget.LinearLayout Y
        , android.widget.LinearLayout Z
        , android.widget.LinearLayout a0
        , android.widget.LinearLayout b0
        , androidx.cardview.widget.CardView c0
        , android.widget.RelativeLayout d0
        , android.widget.LinearLayout e0
        , android.widget.TextView f0
        , androidx.cardview.widget.CardView g0
        , android.widget.TextView h0
        , android.widget.LinearLayout i0
        , android.widget.TextView j0
        , androidx.cardview.widget.CardView k0
        , android.widget.TextView l0
        , android.widget.ImageView m0
        , android.widget.LinearLayout n0
        , android.widget.ProgressBar o0
        , android.widget.EditText p0
        , android.widget.RelativeLayout q0
        , android.widget.ScrollView r0
        , android.widget.ImageView s0
        , cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView t0
        , android.widget.RelativeLayout u0
        , android.widget.RelativeLayout v0
        , android.widget.RelativeLayout w0
        ) {
        // Java requires the base constructor to run before any field assignment. The local field
        // count sizes the base class's table of observed-field listeners.
        super(_bindingComponent, _root, _localFieldCount);
        // No argument is checked, so a null view passed here stays null in its final field and
        // fails only when a caller dereferences it.
        this.v = v;
        this.w = w;
        this.x = x;
        this.y = y;
        this.z = z;
        this.A = A;
        this.B = B;
        this.C = C;
        this.D = D;
        this.E = E;
        this.F = F;
        this.G = G;
        this.H = H;
        this.I = I;
        this.J = J;
        this.K = K;
        this.L = L;
        this.M = M;
        this.N = N;
        this.O = O;
        this.P = P;
        this.Q = Q;
        this.R = R;
        this.S = S;
        this.T = T;
        this.U = U;
        this.V = V;
        this.W = W;
        this.X = X;
        this.Y = Y;
        this.Z = Z;
        this.a0 = a0;
        this.b0 = b0;
        this.c0 = c0;
        this.d0 = d0;
        this.e0 = e0;
        this.f0 = f0;
        this.g0 = g0;
        this.h0 = h0;
        this.i0 = i0;
        this.j0 = j0;
        this.k0 = k0;
        this.l0 = l0;
        this.m0 = m0;
        this.n0 = n0;
        this.o0 = o0;
        this.p0 = p0;
        this.q0 = q0;
        this.r0 = r0;
        this.s0 = s0;
        this.t0 = t0;
        this.u0 = u0;
        this.v0 = v0;
        // Because the fields are final, these assignments are the only place each view is set, and
        // none can be replaced after construction.
        this.w0 = w0;
    }

    /** The layout declares no variables. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false for every id tells the caller the variable was not taken, so any value
        // set through the generic setVariable path is dropped.
        return false;
    }

    /** Nothing observable is bound, so no field change needs a rebind. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Because every notification returns false, no observable change reported to this binding
        // ever leads the base class to request a rebind.
        return false;
    }
}
