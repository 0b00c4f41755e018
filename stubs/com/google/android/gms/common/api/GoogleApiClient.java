/*
 * Stand-in for Play services' GoogleApiClient, which no registry serves: a plain sign-in, not
 * the real service. connect() answers later on the main thread. It connects when the device's
 * AccountManager holds a com.google account and the player has not signed out since the
 * sign-in screen was last shown; otherwise it fails with a result whose resolution is the
 * system account chooser. The sign-in state and what the game sent (see Games) are kept in
 * state(), a preferences file that stands for the device's Play Games service.
 */
package com.google.android.gms.common.api;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private ConnectionCallbacks callbacks;
        private OnConnectionFailedListener failedListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            this.failedListener = listener;
            return this;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    public static final String SIGNED_OUT = "signed_out";
    private static final String ACCOUNT_TYPE = "com.google";

    private final Context context;
    private final ConnectionCallbacks callbacks;
    private final OnConnectionFailedListener failedListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable attempt = this::attempt;
    private boolean connected;

    private GoogleApiClient(Builder builder) {
        context = builder.context;
        callbacks = builder.callbacks;
        failedListener = builder.failedListener;
    }

    public static SharedPreferences state(Context context) {
        return context.getSharedPreferences("play_games_stand_in", Context.MODE_PRIVATE);
    }

    public Context getContext() {
        return context;
    }

    public void connect() {
        handler.removeCallbacks(attempt);
        handler.post(attempt);
    }

    private void attempt() {
        if (connected) {
            return;
        }
        if (AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE).length > 0
                && !state(context).getBoolean(SIGNED_OUT, false)) {
            connected = true;
            callbacks.onConnected(null);
        } else {
            failedListener.onConnectionFailed(new ConnectionResult(AccountManager.newChooseAccountIntent(
                    null, null, new String[] {ACCOUNT_TYPE}, null, null, null, null)));
        }
    }

    public void disconnect() {
        handler.removeCallbacks(attempt);
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
