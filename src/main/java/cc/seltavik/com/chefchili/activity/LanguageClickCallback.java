/*
 * Runs the chosen language once the tapped row's animation ends. The list is disabled while the
 * animation plays so a second tap cannot start another selection. Afterwards the list is
 * re-enabled and the language at the tapped position goes to the splash screen's selectLanguage.
 */
package cc.seltavik.com.chefchili.activity;

import cc.seltavik.com.chefchili.dto.AppLanguage;
import callbacks.AnimationCallback;

class LanguageClickCallback implements AnimationCallback {
    private final LanguageItemClickListener listener;
    private final int pos;

    LanguageClickCallback(LanguageItemClickListener listener, int pos) {

        this.listener = listener;
        this.pos = pos;
    }

    @Override
    public void onAnimationStart() {
        listener.listView.setEnabled(false);
    }

    @Override
    public void onAnimationEnd() {
        listener.listView.setEnabled(true);
        AppLanguage chosenLanguage = (AppLanguage) listener.languages.get(pos);
        listener.splash.selectLanguage(chosenLanguage, listener.currentLanguage, listener.dialog);
    }
}
