// Stand-in for the ad network's SDK: a splash ad's reports.
package com.taurusx.ads.core.api.listener.newapi;

import com.taurusx.ads.core.api.model.ILineItem;

public interface SplashAdListener extends AdListener {

    default void onAdSkipped(ILineItem lineItem) {}
}
