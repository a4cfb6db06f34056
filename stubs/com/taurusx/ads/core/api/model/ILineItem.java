// Stand-in for the ad network's SDK: the line item that served an ad.
package com.taurusx.ads.core.api.model;

public interface ILineItem {

    String getName();
}
