/*
 * Stand-in for the Mobile Ads SDK's AdSize, written to AdManager's calls: g is a full-width
 * banner 50dp high.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize g = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
