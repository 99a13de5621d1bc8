// Stand-in for the Google Mobile Ads SDK: the real one needs Google Play services and the ad
// network, which this app's host does not have. A request carries nothing and fetches nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
