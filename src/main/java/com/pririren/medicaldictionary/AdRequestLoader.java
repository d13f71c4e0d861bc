/*
 * Asks the given banner view to load an ad, using a request built with no options set.
 */
package com.pririren.medicaldictionary;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdRequestLoader {
    public void loadAd(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }
}
