package cc.seltavik.com.chefchili.listener;

import android.view.View;

/**
 * Click on a recipe in a list: the clicked view and its adapter position.
 */
public interface RecipeItemClickListener {

    /**
     * Position is the adapter position, so it indexes the adapter's data.
     */
    void onItemClick(View view, int position);
}
