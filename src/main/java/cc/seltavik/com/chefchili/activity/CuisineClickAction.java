/*
 * Defers a home article click until its animation ends. The list and position are kept from
 * construction and read only in onAnimationEnd, where the item is cast to ArticleItem and handed
 * to HomeActivity.onHomeArticleClick.
 */
package cc.seltavik.com.chefchili.activity;

import java.util.ArrayList;

import model.ArticleItem;

import callbacks.AnimationCallback;

class CuisineClickAction implements AnimationCallback {
    final HomeActivity homeActivity;
    final ArrayList list;
    final int position;

    CuisineClickAction(HomeActivity ref, ArrayList items, int pos) {
        homeActivity = ref;
        list = items;
        position = pos;
    }

    @Override
    public void onAnimationStart() {
        // empty!
    }

    @Override
    public void onAnimationEnd() {
        ArticleItem article = (ArticleItem) list.get(position);
        homeActivity.onHomeArticleClick(article);
    }
}
