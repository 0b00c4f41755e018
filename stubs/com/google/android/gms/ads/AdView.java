/*
 * Stand-in for the Mobile Ads SDK's banner AdView, written to AdManager's calls; there is no ad
 * network. a(request) loads a blank ad at once, a() resumes and b() pauses it (a blank ad has
 * nothing to refresh).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        setMinimumHeight((int) (size.heightDp * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void a(AdRequest request) {
        setBackgroundColor(Color.LTGRAY);
    }

    public void a() {
    }

    public void b() {
    }
}
