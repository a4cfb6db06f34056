// Stand-in for the ad network's SDK: what every ad format reports.
package com.taurusx.ads.core.api.listener.newapi;

import com.taurusx.ads.core.api.listener.AdError;
import com.taurusx.ads.core.api.model.ILineItem;

public interface AdListener {

    default void onAdLoaded(ILineItem lineItem) {}

    default void onAdShown(ILineItem lineItem) {}

    default void onAdClicked(ILineItem lineItem) {}

    default void onAdClosed(ILineItem lineItem) {}

    // Rewarded videos alone.
    default void onRewarded(ILineItem lineItem) {}

    default void onAdFailedToLoad(AdError error) {}
}
