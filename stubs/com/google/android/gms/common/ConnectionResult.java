/*
 * Stand-in for Play services' ConnectionResult, which no registry serves. Its resolution is an
 * Intent of the sign-in screen; starting it counts as showing that screen again after a sign-out.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.common.api.GoogleApiClient;

public class ConnectionResult {
    private final Intent resolution;

    public ConnectionResult(Intent resolution) {
        this.resolution = resolution;
    }

    public boolean hasResolution() {
        return resolution != null;
    }

    public void startResolutionForResult(Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        try {
            activity.startActivityForResult(resolution, requestCode);
        } catch (ActivityNotFoundException e) {
            throw new IntentSender.SendIntentException(e);
        }
        GoogleApiClient.state(activity).edit().remove(GoogleApiClient.SIGNED_OUT).apply();
    }
}
