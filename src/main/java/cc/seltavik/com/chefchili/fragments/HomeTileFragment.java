package cc.seltavik.com.chefchili.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.seltavik.cc.german.R;

import cc.seltavik.com.chefchili.activity.BaseNavActivity;

/**
 * The tiles of the home screen: shortcuts to the main screens of the drawer. Each tile shows the
 * title of its drawer item and opens what that item opens.
 */
public class HomeTileFragment extends Fragment {

    /** Tile view ids and the drawer items they stand for, in pairs. */
    private static final int[][] TILES = {
            {R.id.tile_all_recipes, R.id.nav_all_recipes},
            {R.id.tile_search, R.id.nav_search},
            {R.id.tile_cook_with, R.id.nav_cook_with},
            {R.id.tile_menu_planner, R.id.nav_menu_planner},
            {R.id.tile_shopping_list, R.id.nav_shopping_list},
            {R.id.tile_yoga, R.id.nav_yoga},
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_tiles, container, false);
        // The drawer belongs to the host activity. The activity's view tree must already contain
        // R.id.nv when this runs.
        NavigationView navigationView = requireActivity().findViewById(R.id.nv);
        for (int[] tile : TILES) {
            // Every drawer id in TILES must exist in the menu. A missing one gives a null item and
            // setText fails.
            MenuItem item = navigationView.getMenu().findItem(tile[1]);
            TextView tileView = view.findViewById(tile[0]);
            tileView.setText(item.getTitle());
            // Clicks go through the drawer handler with the same item, so a tile acts exactly like
            // its drawer entry. The host must be a BaseNavActivity.
            tileView.setOnClickListener(v -> ((BaseNavActivity) requireActivity()).onNavigationItemSelected(item));
        }
        return view;
    }
}
