/*
 * Supplies one row per language to a list view and inflates a row only when none is passed in for
 * reuse. It bolds the native name of the row whose locale matches the chosen locale.
 */
package cc.seltavik.com.chefchili.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltavik.cc.german.R;

import java.util.ArrayList;

import cc.seltavik.com.chefchili.dto.AppLanguage;

/**
 * Rows of the language picker: the native name of each language with its name below. The stored
 * language, or the device language when none is stored yet, is shown in bold.
 */
public class LanguageListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<AppLanguage> languages;
    private final String highlightedLocale;

    public LanguageListAdapter(Context context, ArrayList<AppLanguage> languages, String selectedLocale, String deviceLocale) {
        this.context = context;
        this.languages = languages;
        // A null, empty or whitespace-only stored locale falls back to the device locale; for
        // example, a stored " " with device locale "de" highlights the "de" row.
        this.highlightedLocale = (selectedLocale != null && !selectedLocale.trim().isEmpty()) ? selectedLocale : deviceLocale;
    }

    @Override
    public int getCount() {
        return languages.size();
    }

    @Override
    public Object getItem(int position) {
        return languages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.item_language, parent, false);
        }
        AppLanguage language = languages.get(position);
        TextView nativeName = row.findViewById(R.id.language_native_name);
        TextView name = row.findViewById(R.id.language_name);
        nativeName.setText(language.getNativeName());
        name.setText(language.getName());
        // The match ignores case, so "DE" matches "de"; if both locales given to the constructor
        // were null, no row is bold.
        boolean highlighted = language.getLocale().equalsIgnoreCase(highlightedLocale);
        // The typeface is set in both cases because a reused row may still be bold from the
        // language it showed before.
        nativeName.setTypeface(null, highlighted ? Typeface.BOLD : Typeface.NORMAL);
        return row;
    }
}
