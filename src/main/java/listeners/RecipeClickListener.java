package listeners;

import android.view.View;

/**
 * Click on an item in a list: the clicked view and its adapter position.
 */
public interface RecipeClickListener {

    void onItemClick(View view, int position);
}
