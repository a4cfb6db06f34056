// Stand-in for the ad network's SDK (an ad service, not rebuilt): an ad of any format, as it is for
// interstitials, banners and feed lists. Answers come on the main thread: a load with an ad unit id
// is loaded (a placeholder goes into the container), else it fails; a show is shown, then closed.
package com.taurusx.ads.core.api.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taurusx.ads.core.api.listener.AdError;
import com.taurusx.ads.core.api.listener.newapi.AdListener;
import com.taurusx.ads.core.api.model.ILineItem;

public class BaseAd implements ILineItem {

    // A network with no ad to serve, or slow to answer; set by tests alone.
    public static boolean noFill;
    public static long delayMillis;

    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected AdListener listener = new AdListener() {};
    protected ViewGroup container;
    protected TextView placeholder;
    private String adUnitId;
    private boolean ready;

    public BaseAd(Context context) {
    }

    @Override
    public String getName() {
        return "stand-in network";
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setADListener(AdListener listener) {
        this.listener = listener;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (noFill || TextUtils.isEmpty(adUnitId)) {
                    listener.onAdFailedToLoad(new AdError("no ad"));
                    return;
                }
                ready = true;
                if (container != null) {
                    placeholder = new TextView(container.getContext());
                    placeholder.setText("广告");
                    placeholder.setTextColor(Color.WHITE);
                    placeholder.setBackgroundColor(0xFF3366CC);
                    container.addView(placeholder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                listener.onAdLoaded(BaseAd.this);
                onLoaded();
            }
        }, delayMillis);
    }

    protected void onLoaded() {
    }

    public void show() {
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShown(BaseAd.this);
                onShown();
                listener.onAdClosed(BaseAd.this);
            }
        });
    }

    protected void onShown() {
    }
}
