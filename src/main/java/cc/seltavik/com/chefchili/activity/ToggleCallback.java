/*
 * Forwards a recipe section click to HomeActivity when its animation ends. It combines the list,
 * section index, title and flag held by the FilterToggler with the index and selected value
 * captured here.
 */
package cc.seltavik.com.chefchili.activity;

import callbacks.AnimationCallback;

class ToggleCallback implements AnimationCallback {
    final FilterToggler toggler;
    final int index;
    final boolean selected;

    ToggleCallback(FilterToggler ref, int pos, boolean value) {
        toggler = ref;
        index = pos;
        selected = value;
    }

    @Override
    public void onAnimationStart() {
        // empty!
    }

    @Override
    public void onAnimationEnd() {
        toggler.homeActivity.onRecipeSectionClick(toggler.list, toggler.sectionIndex, toggler.title, index,
                toggler.flag, selected
                );
    }
}
