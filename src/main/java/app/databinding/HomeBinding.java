/*
 * Maps the largest layout here, 66 identified views plus a root, into typed fields held by the
 * base class, with no binding variables. A static table sends each view id to a slot.
 * ViewDataBinding.mapBindings fills a 67-slot array from the view tree, and the constructor casts
 * every slot in the base constructor's parameter order. Slot 0, a DrawerLayout, goes to the base
 * class as its first view argument, and this class holds no root field of its own. invalidateAll,
 * hasPendingBindings and executeBindings share one dirty-flag field, guarded by the binding's
 * lock. The first sets it and requests a rebind, the second reports it, and the third clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.german.R;

public class HomeBinding extends HomeBindingBase  {

    /**
     * Built once for the class in the static block and read by every constructor call. Each id may
     * appear only once, since a second put for the same id would replace the first slot.
     */
    private static final SparseIntArray idToIndex = new SparseIntArray();
    // all flags dirty until the first binding pass
    private long mDirtyFlags = -1L;
    
    static {
        // Slots are assigned without gaps from 1 upward, so the array size below can be read off
        // the last entry.
        idToIndex.put(R.id.toolbar, 1);
        idToIndex.put(R.id.title, 2);
        idToIndex.put(R.id.user_layout, 3);
        idToIndex.put(R.id.user_name, 4);
        idToIndex.put(R.id.user_detail, 5);
        idToIndex.put(R.id.user_sign_in, 6);
        idToIndex.put(R.id.cat_title_list, 7);
        idToIndex.put(R.id.cat_detail_ll, 8);
        idToIndex.put(R.id.cat_detail, 9);
        idToIndex.put(R.id.cat_item_list, 10);
        idToIndex.put(R.id.view_all_recipe_layout, 11);
        idToIndex.put(R.id.view_all_recipe, 12);
        idToIndex.put(R.id.view_all_arrow, 13);
        idToIndex.put(R.id.view_all_separator, 14);
        idToIndex.put(R.id.health_metrics_txt, 15);
        idToIndex.put(R.id.health_metrics_frag, 16);
        idToIndex.put(R.id.health_metrics_list, 17);
        idToIndex.put(R.id.food_channel_separator, 18);
        idToIndex.put(R.id.tips_separator, 19);
        idToIndex.put(R.id.tips_cook_with_list, 20);
        idToIndex.put(R.id.article_separator, 21);
        idToIndex.put(R.id.ll_article, 22);
        idToIndex.put(R.id.article_text, 23);
        idToIndex.put(R.id.view_all_article_ll, 24);
        idToIndex.put(R.id.view_all_article, 25);
        idToIndex.put(R.id.view_all_article_arrow, 26);
        idToIndex.put(R.id.channel_separator, 27);
        idToIndex.put(R.id.ll_food_channel, 28);
        idToIndex.put(R.id.food_channel_text, 29);
        idToIndex.put(R.id.food_channel_list, 30);
        idToIndex.put(R.id.view_all_food_channel_ll, 31);
        idToIndex.put(R.id.view_all_food_channel, 32);
        idToIndex.put(R.id.view_all_food_channel_arrow, 33);
        idToIndex.put(R.id.health_yoga_bg, 34);
        idToIndex.put(R.id.explore_yoga, 35);
        idToIndex.put(R.id.health_wellness_txt, 36);
        idToIndex.put(R.id.health_wellness_list, 37);
        idToIndex.put(R.id.view_all_yoga_ll, 38);
        idToIndex.put(R.id.view_all_yoga, 39);
        idToIndex.put(R.id.view_all_yoga_arrow, 40);
        idToIndex.put(R.id.cook_with_separator_top, 41);
        idToIndex.put(R.id.cook_with_ll, 42);
        idToIndex.put(R.id.cook_with_icon, 43);
        idToIndex.put(R.id.cook_with_txt, 44);
        idToIndex.put(R.id.cook_with_desc, 45);
        idToIndex.put(R.id.festival_separator_top, 46);
        idToIndex.put(R.id.festival_txt, 47);
        idToIndex.put(R.id.festival_list, 48);
        idToIndex.put(R.id.festival_separator, 49);
        idToIndex.put(R.id.trending_recipe_txt_ll, 50);
        idToIndex.put(R.id.trending_recipe_txt, 51);
        idToIndex.put(R.id.trending_recipe_list, 52);
        idToIndex.put(R.id.trending_separator, 53);
        idToIndex.put(R.id.healthy_diet_pref_txt, 54);
        idToIndex.put(R.id.healthy_diet_pref_list, 55);
        idToIndex.put(R.id.popular_separator, 56);
        idToIndex.put(R.id.popular_recipe_txt_ll, 57);
        idToIndex.put(R.id.popular_recipes_txt, 58);
        idToIndex.put(R.id.popular_recipes_list, 59);
        idToIndex.put(R.id.recommended_separator, 60);
        idToIndex.put(R.id.recommended_recipe_txt, 61);
        idToIndex.put(R.id.recommended_recipe_list, 62);
        idToIndex.put(R.id.progress_bar, 63);
        idToIndex.put(R.id.adView, 64);
        idToIndex.put(R.id.blank_bg, 65);
        // Slot 66 is the highest; adding an id past it means raising the array size passed to
        // mapBindings.
        idToIndex.put(R.id.nv, 66);
    }

    public HomeBinding(DataBindingComponent bindingComponent, View root) {
        // The size 67 is the highest slot, 66, plus one for the root in slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 67, null, idToIndex));
    }
    private HomeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 comes first and slot 64 second, and the rest follow the base class's parameter
        // order rather than slot order. Any view whose runtime type differs from its cast, such as
        // a non-RecyclerView under a list id, throws ClassCastException during construction.
        super(bindingComponent, root, 0
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[64]
            , (android.view.View) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.RelativeLayout) bindings[65]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.view.View) bindings[27]
            , (android.widget.TextView) bindings[45]
            , (android.widget.ImageView) bindings[43]
            , (androidx.cardview.widget.CardView) bindings[42]
            , (android.view.View) bindings[41]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[35]
            , (androidx.recyclerview.widget.RecyclerView) bindings[48]
            , (android.view.View) bindings[49]
            , (android.view.View) bindings[46]
            , (android.widget.TextView) bindings[47]
            , (androidx.recyclerview.widget.RecyclerView) bindings[30]
            , (android.view.View) bindings[18]
            , (android.widget.TextView) bindings[29]
            , (androidx.fragment.app.FragmentContainerView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[37]
            , (android.widget.TextView) bindings[36]
            , (android.widget.LinearLayout) bindings[34]
            , (androidx.recyclerview.widget.RecyclerView) bindings[55]
            , (android.widget.TextView) bindings[54]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[28]
            , (com.google.android.material.navigation.NavigationView) bindings[66]
            , (android.widget.LinearLayout) bindings[57]
            , (androidx.recyclerview.widget.RecyclerView) bindings[59]
            , (android.widget.TextView) bindings[58]
            , (android.view.View) bindings[56]
            , (android.widget.ProgressBar) bindings[63]
            , (androidx.recyclerview.widget.RecyclerView) bindings[62]
            , (android.widget.TextView) bindings[61]
            , (android.view.View) bindings[60]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.view.View) bindings[19]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[52]
            , (android.widget.TextView) bindings[51]
            , (android.widget.LinearLayout) bindings[50]
            , (android.view.View) bindings[53]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.TextView) bindings[32]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[39]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.RelativeLayout) bindings[38]
            );
        // drawerLayout is not declared in this class; it is the inherited field, used here to
        // clear the root view's tag before the binding is recorded on it.
        this.drawerLayout.setTag(null);
        // Records this binding on the root view so it can be found from the view later.
        setRootTag(root);
        // Called last so the scheduled pass runs on a fully assigned binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever set, since the layout has no variables with bits of their
                // own.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the same lock that invalidateAll and executeBindings take, so a
            // concurrent reset is not missed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings(){
        synchronized(this) {
            // No expressions exist to push into views, so a pass only clears the flag.
            mDirtyFlags = 0;
        }
    }

}
