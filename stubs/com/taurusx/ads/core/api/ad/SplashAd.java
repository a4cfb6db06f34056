// Stand-in for the ad network's SDK: a loaded splash is shown, and closed when tapped or 3 s later.
package com.taurusx.ads.core.api.ad;

import android.content.Context;
import android.view.View;

import com.taurusx.ads.core.api.ad.networkconfig.NetworkConfigs;

/**
 * Tap and timer share one close that acts only while placeholder is attached, reporting onAdClosed
 * once.
 */
public class SplashAd extends BaseAd {

    public SplashAd(Context context) {
        super(context);
    }

    public void setNetworkConfigs(NetworkConfigs networkConfigs) {
    }

    @Override
    protected void onLoaded() {
        listener.onAdShown(this);
        final Runnable close = new Runnable() {
            @Override
            public void run() {
                if (placeholder.getParent() != null) {
                    container.removeView(placeholder);
                    listener.onAdClosed(SplashAd.this);
                }
            }
        };
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close.run();
            }
        });
        handler.postDelayed(close, 3000);
    }
}
