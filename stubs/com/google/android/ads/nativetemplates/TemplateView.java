// Stand-in for the native ad template view (ads are not rebuilt here): an empty frame that is given
// no ad, since the ads stand-in loads none.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The ad is ignored here; the real template fills its views from it.
     */
    public void setNativeAd(UnifiedNativeAd ad) {}
}
