/*
 * Auto-complete text view whose enoughToFilter always returns true, so filtering runs for input of
 * any length, including none.
 */
package cc.seltavik.com.chefchili.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * Auto-complete view that filters even on empty input.
 */

public class ExtendedAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public ExtendedAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean enoughToFilter() {
        return true;
    }
}
