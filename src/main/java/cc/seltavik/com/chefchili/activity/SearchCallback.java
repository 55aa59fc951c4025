/*
 * Handles a tap on a search result after its animation ends. The result list, query, context and
 * HomeActivity all come from the RecipeSearcher passed in.
 */
package cc.seltavik.com.chefchili.activity;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.german.R;

import model.SearchResult;

import callbacks.AnimationCallback;

class SearchCallback implements AnimationCallback {
    final RecipeSearcher searcher;
    final int index;

    SearchCallback(RecipeSearcher ref, int pos) {
        searcher = ref;
        index = pos;
    }

    @Override
    public void onAnimationStart() {
        // empty!
    }

    @Override
    public void onAnimationEnd() {
        // The category opens only if HomeActivity reports recipes for this result's id and query.
        // Otherwise a no-recipes toast is shown.
        if (searcher.homeActivity.hasRecipesInCourse(((SearchResult) searcher.results.get(index)).getId(), searcher.query)) {
            searcher.homeActivity.openRecipeCategory(((SearchResult) searcher.results.get(index)).getId(), searcher.query);
        } else {
            AppUtils.showToast(searcher.context, R.string.no_recipes_found);
        }
    }
}
