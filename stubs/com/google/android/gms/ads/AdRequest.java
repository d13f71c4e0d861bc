// Stand-in for the ad request of Google's ads SDK, which no package registry here serves: its
// builder makes an empty request for the AdView stand-in.
package com.google.android.gms.ads;

public class AdRequest {
    /**
     * Offers only build(), while the SDK's builder also takes options such as keywords.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
