// Stand-in for the Facebook Audience Network SDK: there is no ad network here, so no ad ever loads.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) {
    }

    /** No ad can be filled. */
    public void loadAd() {
    }

    public void destroy() {
    }

    public boolean isAdLoaded() {
        // Always false; the SDK returns true once loaded.
        return false;
    }

    public void show() {
    }
}
