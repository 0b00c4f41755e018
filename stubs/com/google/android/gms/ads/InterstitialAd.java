/*
 * Stand-in for the Mobile Ads SDK's InterstitialAd, written to AdManager's calls; there is no ad
 * network. loadAd loads a blank ad at once, and show shows it full screen, using it up.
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

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).show();
        }
    }
}
