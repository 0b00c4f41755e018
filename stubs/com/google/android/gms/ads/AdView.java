/*
 * Stand-in for the Mobile Ads SDK's banner AdView, written to AdManager's calls; there is no ad
 * network. loadAd loads a blank ad at once; resume and pause do nothing, as a blank ad has
 * nothing to refresh. Like a real banner it is as big as its ad size: the width its parent
 * offers and the size's height, whatever its layout params.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    private AdSize size;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        this.size = size;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                Math.round(size.heightDp * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.LTGRAY);
    }

    public void resume() {
    }

    public void pause() {
    }
}
