/*
 * Gives typed access to the premium screen's views: a toolbar and title, a restore row, and a
 * scroll area with a premium card and an ad card, each with bullets, descriptions, a note, a price
 * and a purchase button, plus a bg image. One mapBindings pass over the inflated tree fills thirty
 * slots plus the root, and the private constructor casts each slot into the base class field it
 * belongs to. The layout binds no expressions, so a rebind only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.german.R;

public class PremiumBinding extends PremiumBaseBinding  {

    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id gets a fixed slot in the array built by mapBindings; slot 0 is reserved for the
        // root, which is not in this map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.restore_layout, 3);
        sViewsWithIds.put(R.id.restore_text, 4);
        sViewsWithIds.put(R.id.restore_icon, 5);
        sViewsWithIds.put(R.id.main_layout, 6);
        sViewsWithIds.put(R.id.scroll_view, 7);
        sViewsWithIds.put(R.id.premium_card_layout, 8);
        sViewsWithIds.put(R.id.premium_title, 9);
        sViewsWithIds.put(R.id.premium_bullet1, 10);
        sViewsWithIds.put(R.id.premium_description, 11);
        sViewsWithIds.put(R.id.premium_bullet2, 12);
        sViewsWithIds.put(R.id.premium_description2, 13);
        sViewsWithIds.put(R.id.premium_bullet3, 14);
        sViewsWithIds.put(R.id.premium_description3, 15);
        sViewsWithIds.put(R.id.premium_bullet4, 16);
        sViewsWithIds.put(R.id.premium_description4, 17);
        sViewsWithIds.put(R.id.premium_note, 18);
        sViewsWithIds.put(R.id.premium_price, 19);
        sViewsWithIds.put(R.id.premium_purchase_ll, 20);
        sViewsWithIds.put(R.id.premium_purchase, 21);
        sViewsWithIds.put(R.id.ad_card_layout, 22);
        sViewsWithIds.put(R.id.ad_title, 23);
        sViewsWithIds.put(R.id.ad_bullet1, 24);
        sViewsWithIds.put(R.id.ad_description, 25);
        sViewsWithIds.put(R.id.ad_note, 26);
        sViewsWithIds.put(R.id.ad_price, 27);
        sViewsWithIds.put(R.id.ad_purchase_ll, 28);
        sViewsWithIds.put(R.id.ad_purchase, 29);
        sViewsWithIds.put(R.id.bg, 30);
    }
    private final RelativeLayout mboundView0;

    public PremiumBinding(DataBindingComponent bindingComponent, View root) {
        // 31 slots cover the root and slots 1 to 30; a new id needs both a new entry above and a
        // larger count here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, null, sViewsWithIds));
    }
    private PremiumBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order follows the base constructor, not the slot numbers: ad_bullet1 in slot 24
        // comes first. A wrong pairing surfaces either as a ClassCastException or, when the types
        // happen to match, as a field pointing at the wrong view.
        super(bindingComponent, root, 0
            , (ImageView) bindings[24]
            , (CardView) bindings[22]
            , (TextView) bindings[25]
            , (TextView) bindings[26]
            , (TextView) bindings[27]
            , (ImageView) bindings[29]
            , (LinearLayout) bindings[28]
            , (TextView) bindings[23]
            , (ImageView) bindings[30]
            , (RelativeLayout) bindings[6]
            , (ImageView) bindings[10]
            , (ImageView) bindings[12]
            , (ImageView) bindings[14]
            , (ImageView) bindings[16]
            , (CardView) bindings[8]
            , (TextView) bindings[11]
            , (TextView) bindings[13]
            , (TextView) bindings[15]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (ImageView) bindings[21]
            , (LinearLayout) bindings[20]
            , (TextView) bindings[9]
            , (ImageView) bindings[5]
            , (RelativeLayout) bindings[3]
            , (TextView) bindings[4]
            , (ScrollView) bindings[7]
            , (TextView) bindings[2]
            , (Toolbar) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's binding tag once the tree has been mapped, before setRootTag stores
        // this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
                synchronized(this) {
                    dirtyFlags = 0x1L;
                }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
                synchronized(this) {
                    dirtyFlags = 0x0L;
                }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
