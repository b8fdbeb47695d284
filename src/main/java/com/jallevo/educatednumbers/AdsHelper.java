/*
 * create gives a screen its helper, and bind only checks whether that helper is non-null, so a
 * screen with no helper, or an unlocked one, never shows adView.
 */
package com.jallevo.educatednumbers;

import android.view.View;

/**
 * Stand-in for the ad service, which is not rebuilt here: a screen shows a plain placeholder view
 * (adView) where the ad would be.
 */
public class AdsHelper {

    public static AdsHelper create() {
        return new AdsHelper();
    }

    /** Shows the placeholder when the screen is not unlocked and a helper exists, else hides it. */
    public static void bind(boolean unlocked, AdsHelper adsHelper, View view) {
        view.findViewById(R.id.adView).setVisibility(!unlocked && adsHelper != null ? View.VISIBLE : View.GONE);
    }
}
