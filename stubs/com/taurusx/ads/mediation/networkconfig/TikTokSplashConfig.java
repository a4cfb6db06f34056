// Stand-in for the ad network's SDK, its own builder: holds what it is given.
package com.taurusx.ads.mediation.networkconfig;

public class TikTokSplashConfig {

    private TikTokAppDownloadListener appDownloadListener;

    public static TikTokSplashConfig Builder() {
        return new TikTokSplashConfig();
    }

    public TikTokSplashConfig setAppDownloadListener(TikTokAppDownloadListener listener) {
        appDownloadListener = listener;
        return this;
    }

    public TikTokSplashConfig build() {
        return this;
    }
}
