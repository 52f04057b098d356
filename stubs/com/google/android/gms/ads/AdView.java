// Stand-in for Google Mobile Ads' AdView (Google Play services are not served here, and ads are
// not rebuilt): an empty banner that a layout can hold. No ad is served.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing, unlike the real AdView, which fetches an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
