// Stand-in for the ad network's SDK, its own builder: holds what it is given.
package com.taurusx.ads.core.api.ad.networkconfig;

import java.util.ArrayList;
import java.util.List;

public class NetworkConfigs {

    private final List<Object> configs = new ArrayList<>();

    public static NetworkConfigs Builder() {
        return new NetworkConfigs();
    }

    public NetworkConfigs addConfig(Object config) {
        configs.add(config);
        return this;
    }

    public NetworkConfigs build() {
        return this;
    }
}
