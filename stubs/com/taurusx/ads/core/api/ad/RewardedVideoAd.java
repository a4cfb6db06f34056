// Stand-in for the ad network's SDK: a shown video rewards, then closes.
package com.taurusx.ads.core.api.ad;

import android.content.Context;

public class RewardedVideoAd extends BaseAd {

    public RewardedVideoAd(Context context) {
        super(context);
    }

    @Override
    protected void onShown() {
        listener.onRewarded(this);
    }
}
