/*
 * Wraps AppCompatResources.getDrawable so callers get any drawable, vector ones included, through
 * one static call.
 */
package resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Loads drawables (vector ones included) from resources.
 */
public class DrawableLoader {

    public static Drawable getDrawable(Context context, int drawableRes) {
        return AppCompatResources.getDrawable(context, drawableRes);
    }
}
