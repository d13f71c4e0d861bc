// Stand-in for the banner view of Google's ads SDK, which no package registry here serves: a plain
// View that a layout can hold and that takes an ad request. It fetches and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View with no children, whereas the SDK's AdView is a ViewGroup that reads its ad size
 * and ad unit id from layout attributes.
 */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
