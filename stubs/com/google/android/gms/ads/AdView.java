// Stand-in for the Google Mobile Ads SDK's banner: an empty view that takes a request and shows
// no ad, as no ad network can be reached here.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdRequest request;

    /**
     * Ignores the adSize and adUnitId attributes the real AdView reads.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    /** True once a request has been handed in; with no ad network it never completes. */
    public boolean isLoading() {
        return request != null;
    }
}
