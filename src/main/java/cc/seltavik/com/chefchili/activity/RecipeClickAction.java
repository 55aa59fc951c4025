/*
 * Opens a recipe once its click animation ends. The list and position kept from construction are
 * read only then, so that slot must still hold a RecipeItem.
 */
package cc.seltavik.com.chefchili.activity;

import java.util.ArrayList;

import model.RecipeItem;

import callbacks.AnimationCallback;

class RecipeClickAction implements AnimationCallback  {
    final HomeActivity homeActivity;
    final ArrayList list;
    final int position;

    RecipeClickAction(HomeActivity ref, ArrayList recipeList, int pos) {
        homeActivity = ref;
        list = recipeList;
        position = pos;
    }

    @Override
    public void onAnimationStart() {
        // empty!
    }

    @Override
    public void onAnimationEnd() {
        homeActivity.openYogaDetail((RecipeItem) list.get(position));
    }
}
