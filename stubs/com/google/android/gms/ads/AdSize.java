/*
 * Stand-in for the Mobile Ads SDK's AdSize, written to AdManager's calls: BANNER is 50dp high.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
