/*
 * Connects the recipe detail screen's 81 mapped views to its binding base class. These include the
 * title and date texts, an image, the description, an embedded YouTubePlayerView, the ingredient
 * and method texts, a nutrition facts panel, and RecyclerViews for the minerals, vitamins and
 * other lists. The public constructor has mapBindings fill an 82-slot array from VIEW_IDS, and the
 * private one casts each slot into the base constructor and keeps the root from slot 0. Nothing is
 * bound from data; mDirtyFlags only tracks whether a rebind is pending between invalidateAll and
 * executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.german.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class RecipeDetailBinding extends RecipeDetailBindingBase{

    /**
     * Slots run from 1 to 81 in the order listed, with slot 0 left for the root.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * -1 sets all 64 bits, so a fresh binding counts as pending.
     */
    private long mDirtyFlags = -1L;

    static {
        VIEW_IDS.put(R.id.main_layout, 1);
        VIEW_IDS.put(R.id.recipe_name, 2);
        VIEW_IDS.put(R.id.rl_sub_title, 3);
        VIEW_IDS.put(R.id.recipe_date, 4);
        VIEW_IDS.put(R.id.sub_title, 5);
        VIEW_IDS.put(R.id.recipe_image_name, 6);
        VIEW_IDS.put(R.id.recipe_description, 7);
        VIEW_IDS.put(R.id.ll_youtube, 8);
        VIEW_IDS.put(R.id.txt_youtube, 9);
        VIEW_IDS.put(R.id.youtube_player_view, 10);
        VIEW_IDS.put(R.id.txt_ingredient, 11);
        VIEW_IDS.put(R.id.recipe_ingredient, 12);
        VIEW_IDS.put(R.id.ll_Method, 13);
        VIEW_IDS.put(R.id.txt_method, 14);
        VIEW_IDS.put(R.id.recipe_method, 15);
        // From here the nutrition entries repeat a pattern: a RelativeLayout row, its label text,
        // its value text, then a divider View. For example: rl_calories 22, calories 23,
        // calories_value 24, view_three 25.
        VIEW_IDS.put(R.id.nutrition_ll, 16);
        VIEW_IDS.put(R.id.nutrition_Information, 17);
        VIEW_IDS.put(R.id.nutrition_fact, 18);
        VIEW_IDS.put(R.id.view_one, 19);
        VIEW_IDS.put(R.id.amount_per_serving, 20);
        VIEW_IDS.put(R.id.view_two, 21);
        VIEW_IDS.put(R.id.rl_calories, 22);
        VIEW_IDS.put(R.id.calories, 23);
        VIEW_IDS.put(R.id.calories_value, 24);
        VIEW_IDS.put(R.id.view_three, 25);
        VIEW_IDS.put(R.id.rl_carbohydrate, 26);
        VIEW_IDS.put(R.id.carbohydrate, 27);
        VIEW_IDS.put(R.id.carbohydrate_value, 28);
        VIEW_IDS.put(R.id.sub_view_one, 29);
        VIEW_IDS.put(R.id.rl_sugar, 30);
        VIEW_IDS.put(R.id.sugar, 31);
        VIEW_IDS.put(R.id.sugar_value, 32);
        VIEW_IDS.put(R.id.sub_view_two, 33);
        VIEW_IDS.put(R.id.rl_starch, 34);
        VIEW_IDS.put(R.id.starch, 35);
        VIEW_IDS.put(R.id.starch_value, 36);
        VIEW_IDS.put(R.id.view_four, 37);
        VIEW_IDS.put(R.id.rl_protein, 38);
        VIEW_IDS.put(R.id.protein, 39);
        VIEW_IDS.put(R.id.protein_value, 40);
        VIEW_IDS.put(R.id.view_five, 41);
        VIEW_IDS.put(R.id.rl_fat, 42);
        VIEW_IDS.put(R.id.fat, 43);
        VIEW_IDS.put(R.id.fat_value, 44);
        VIEW_IDS.put(R.id.sub_view_three, 45);
        VIEW_IDS.put(R.id.rl_saturated, 46);
        VIEW_IDS.put(R.id.saturated, 47);
        VIEW_IDS.put(R.id.saturated_value, 48);
        VIEW_IDS.put(R.id.sub_view_four, 49);
        VIEW_IDS.put(R.id.rl_monounsaturated, 50);
        VIEW_IDS.put(R.id.monounsaturated, 51);
        VIEW_IDS.put(R.id.monounsaturated_value, 52);
        VIEW_IDS.put(R.id.sub_view_five, 53);
        VIEW_IDS.put(R.id.rl_polyunsaturated, 54);
        VIEW_IDS.put(R.id.polyunsaturated, 55);
        VIEW_IDS.put(R.id.polyunsaturated_value, 56);
        VIEW_IDS.put(R.id.view_six, 57);
        VIEW_IDS.put(R.id.rl_cholesterol, 58);
        VIEW_IDS.put(R.id.cholesterol, 59);
        VIEW_IDS.put(R.id.cholesterol_value, 60);
        VIEW_IDS.put(R.id.view_seven, 61);
        VIEW_IDS.put(R.id.rl_ash, 62);
        VIEW_IDS.put(R.id.ash, 63);
        VIEW_IDS.put(R.id.ash_value, 64);
        VIEW_IDS.put(R.id.view_eight, 65);
        VIEW_IDS.put(R.id.rl_water, 66);
        VIEW_IDS.put(R.id.water, 67);
        VIEW_IDS.put(R.id.water_value, 68);
        VIEW_IDS.put(R.id.view_nine, 69);
        // The minerals and vitamins rows break that pattern. Each has a label, a divider and a
        // RecyclerView list instead of a value text, as rl_minerals 70, minerals 71, sub_view_six
        // 72, minerals_list 73.
        VIEW_IDS.put(R.id.rl_minerals, 70);
        VIEW_IDS.put(R.id.minerals, 71);
        VIEW_IDS.put(R.id.sub_view_six, 72);
        VIEW_IDS.put(R.id.minerals_list, 73);
        VIEW_IDS.put(R.id.view_ten, 74);
        VIEW_IDS.put(R.id.rl_vitamins, 75);
        VIEW_IDS.put(R.id.vitamins, 76);
        VIEW_IDS.put(R.id.sub_view_seven, 77);
        VIEW_IDS.put(R.id.vitamins_list, 78);
        VIEW_IDS.put(R.id.view_eleven, 79);
        VIEW_IDS.put(R.id.other_list, 80);
        // adView takes the highest slot, 81, which sets the array size at 82.
        VIEW_IDS.put(R.id.adView, 81);
    }
    // views
    private final RelativeLayout mRootView;

    public RecipeDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 82 is the 81 mapped slots plus slot 0 for the root. Raising any VIEW_IDS slot past 81
        // needs this size raised too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 82, null, VIEW_IDS));
    }
    private RecipeDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: adView at 81
        // comes first and youtube_player_view at 10 comes last. Each cast must match its
        // parameter's type. The divider slots are cast to plain View, and list slots 73, 78 and 80
        // are cast to RecyclerView.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[81]
                , (TextView) bindings[20]
                , (TextView) bindings[63]
                , (TextView) bindings[64]
                , (TextView) bindings[23]
                , (TextView) bindings[24]
                , (TextView) bindings[27]
                , (TextView) bindings[28]
                , (TextView) bindings[59]
                , (TextView) bindings[60]
                , (TextView) bindings[43]
                , (TextView) bindings[44]
                , (LinearLayout) bindings[13]
                , (LinearLayout) bindings[8]
                , (ScrollView) bindings[1]
                , (TextView) bindings[71]
                , (RecyclerView) bindings[73]
                , (TextView) bindings[51]
                , (TextView) bindings[52]
                , (TextView) bindings[18]
                , (TextView) bindings[17]
                , (RelativeLayout) bindings[16]
                , (RecyclerView) bindings[80]
                , (TextView) bindings[55]
                , (TextView) bindings[56]
                , (TextView) bindings[39]
                , (TextView) bindings[40]
                , (TextView) bindings[4]
                , (TextView) bindings[7]
                , (ImageView) bindings[6]
                , (TextView) bindings[12]
                , (TextView) bindings[15]
                , (TextView) bindings[2]
                , (RelativeLayout) bindings[62]
                , (RelativeLayout) bindings[22]
                , (RelativeLayout) bindings[26]
                , (RelativeLayout) bindings[58]
                , (RelativeLayout) bindings[42]
                , (RelativeLayout) bindings[70]
                , (RelativeLayout) bindings[50]
                , (RelativeLayout) bindings[54]
                , (RelativeLayout) bindings[38]
                , (RelativeLayout) bindings[46]
                , (RelativeLayout) bindings[34]
                , (RelativeLayout) bindings[3]
                , (RelativeLayout) bindings[30]
                , (RelativeLayout) bindings[75]
                , (RelativeLayout) bindings[66]
                , (TextView) bindings[47]
                , (TextView) bindings[48]
                , (TextView) bindings[35]
                , (TextView) bindings[36]
                , (TextView) bindings[5]
                , (View) bindings[53]
                , (View) bindings[49]
                , (View) bindings[29]
                , (View) bindings[77]
                , (View) bindings[72]
                , (View) bindings[45]
                , (View) bindings[33]
                , (TextView) bindings[31]
                , (TextView) bindings[32]
                , (TextView) bindings[11]
                , (TextView) bindings[14]
                , (TextView) bindings[9]
                , (View) bindings[65]
                , (View) bindings[79]
                , (View) bindings[41]
                , (View) bindings[37]
                , (View) bindings[69]
                , (View) bindings[19]
                , (View) bindings[61]
                , (View) bindings[57]
                , (View) bindings[74]
                , (View) bindings[25]
                , (View) bindings[21]
                , (TextView) bindings[76]
                , (RecyclerView) bindings[78]
                , (TextView) bindings[67]
                , (TextView) bindings[68]
                , (YouTubePlayerView) bindings[10]
        );
        this.mRootView = (RelativeLayout) bindings[0];
        // Clears the root's tag once mapBindings has used the layout's tags; setRootTag then ties
        // this binding to the root view.
        this.mRootView.setTag(null);
        this.setRootTag(root);
        // Marks the binding dirty and asks for a rebind, which in this class only clears the flag.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used. The value 1 replaces the initial -1, and either value counts
                // as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock as the writes in invalidateAll and executeBindings, so this
            // check sees the latest value either of them stored.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no bound expressions, this reset is the method's whole work.
            mDirtyFlags = 0;
        }
    }
}
