// Stand-in for the ad network's SDK: why an ad failed to load.
package com.taurusx.ads.core.api.listener;

public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
