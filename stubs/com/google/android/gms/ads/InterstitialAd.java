/*
 * Stand-in for the Mobile Ads SDK's InterstitialAd, written to AdManager's calls; there is no ad
 * network. a(request) loads a blank ad at once, a() tells whether one is loaded, and b() shows it
 * full screen, using it up.
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;

public final class InterstitialAd {
    private final Context context;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void a(String adUnitId) {
    }

    public void a(AdRequest request) {
        loaded = true;
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
        if (loaded) {
            loaded = false;
            new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).show();
        }
    }
}
