/*
 * Handles a tap on a row of the language dialog by animating that row and passing along a
 * LanguageClickCallback that holds this listener and the tapped position. The fields are
 * package-visible because the callback reads the list view, the options, the stored locale, the
 * dialog and the splash from here once the animation ends.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.seltavik.com.chefchili.utils.AppUtils;

import java.util.ArrayList;

class LanguageItemClickListener implements AdapterView.OnItemClickListener {
    final ListView listView;
    final ArrayList languages;
    final String currentLanguage;
    final Dialog dialog;
    final Splash splash;

    LanguageItemClickListener(Splash splash, ListView listView, ArrayList languages, String currentLanguage, Dialog dialog) {
        this.splash = splash;
        this.listView = listView;
        this.languages = languages;
        this.currentLanguage = currentLanguage;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        AppUtils.animateView(view, 0, new LanguageClickCallback(this, pos));
    }
}
