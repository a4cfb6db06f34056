// Stand-in for the ad network's SDK: app download reports.
package com.taurusx.ads.mediation.networkconfig;

public interface TikTokAppDownloadListener {
}
