/*
 * Stand-in for the Mobile Ads SDK's AdRequest, written to AdManager's calls; no ad network is
 * asked. Builder.b adds a test device, Builder.a builds; a is the emulator's test device.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    public static final String a = "EMULATOR";

    private AdRequest() {
    }

    public static final class Builder {
        public Builder b(String testDevice) {
            return this;
        }

        public AdRequest a() {
            return new AdRequest();
        }
    }
}
