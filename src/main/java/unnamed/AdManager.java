/*
 * Wraps the ad library behind one shared instance that the game calls to load and show rewarded
 * video, interstitial, banner, feed-list and splash ads. initAds builds the video and interstitial
 * ads on the application instance, and each reloads itself from its onAdClosed listener. init and
 * most show or hide methods read their layouts from GameActivity.currentActivity, so that activity
 * must already hold the game screen. Banner and feed-list ads are loaded once into layouts that
 * start GONE, and the show and hide calls after that only switch visibility on the UI thread.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.taurusx.ads.core.api.ad.BaseAd;
import com.taurusx.ads.core.api.ad.RewardedVideoAd;
import com.taurusx.ads.core.api.ad.SplashAd;
import com.taurusx.ads.core.api.listener.AdError;
import com.taurusx.ads.core.api.listener.newapi.AdListener;
import com.taurusx.ads.core.api.listener.newapi.SplashAdListener;
import com.taurusx.ads.core.api.model.ILineItem;
import com.welsalor.game.CommonBridge;
import com.welsalor.game.GameApplication;
import com.welsalor.game.activity.GameActivity;

public class AdManager {

    /**
     * The fields below are set only by initAds, so calling the video or interstitial methods
     * before it throws a NullPointerException.
     */
    private static final AdManager instance = new AdManager();
    private RewardedVideoAd videoAd;
    private BaseAd interstitialAd;
    /**
     * Type given to the latest showVideo call that found a ready ad; onRewarded sends it back. For
     * example, showVideo(2) followed by showVideo(3) while the ad isn't ready leaves 2 here.
     */
    private int videoType;

    public static AdManager getInstance() {
        return instance;
    }

    // Each ad loads again once it has closed.
    public void initAds() {
        // Uses the application instance as context, while the banner, feed-list and splash ads
        // take an activity or layout context.
        videoAd = new RewardedVideoAd(GameApplication.instance);
        videoAd.setAdUnitId("YOUR_REWARDED_VIDEO_AD_UNIT_ID");
        videoAd.setADListener(new AdListener() {
            @Override
            public void onRewarded(ILineItem lineItem) {
                // Reports the reward to the script side with the type saved by showVideo. For
                // example, type 2 gives onVideoReward with {"type":2}.
                CommonBridge.callJs("onVideoReward", "type", videoType);
            }

            @Override
            public void onAdClosed(ILineItem lineItem) {
                videoAd.loadAd();
            }
        });
        // First load only. Later loads come from onAdClosed, or from showVideo when it finds no
        // ready ad.
        videoAd.loadAd();

        interstitialAd = new BaseAd(GameApplication.instance);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.setADListener(new AdListener() {
            @Override
            public void onAdShown(ILineItem lineItem) {
                // Only logs. The tests look for this line to confirm that the interstitial was
                // shown.
                Logger.log("Interstitial-on shown: " + lineItem.getName());
            }

            @Override
            public void onAdClosed(ILineItem lineItem) {
                interstitialAd.loadAd();
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Each call creates and loads another ad for each of the two layouts, so it is meant to run
     * once per game screen.
     */
    public void init() {
        loadViewAd(GameActivity.currentActivity.getBannerLayout(), "YOUR_BANNER_AD_UNIT_ID");
        loadViewAd(GameActivity.currentActivity.getFeedListLayout(), "YOUR_FEED_LIST_AD_UNIT_ID");
    }

    /**
     * Hides the layout before the ad loads into it, so the ad appears only after showBanner or
     * showFeedList sets it VISIBLE. The BaseAd is kept in no field, so nothing here can reload it
     * later.
     */
    private void loadViewAd(LinearLayout layout, String adUnitId) {
        layout.setVisibility(View.GONE);
        BaseAd viewAd = new BaseAd(layout.getContext());
        viewAd.setAdUnitId(adUnitId);
        viewAd.setContainer(layout);
        viewAd.loadAd();
    }

    public boolean isVideoReady() {
        return videoAd.isReady();
    }

    /**
     * Runs on the UI thread because it may show an ad or a Toast. The type is stored only when an
     * ad is ready, so a call that finds none leaves the earlier type in place.
     */
    public void showVideo(final int type) {
        GameActivity.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoAd.isReady()) {
                    videoType = type;
                    videoAd.show();
                } else {
                    // The Toast says the video isn't ready yet. A new load then starts, so a later
                    // call can succeed.
                    Toast.makeText(GameActivity.currentActivity, "视频还没准备好", Toast.LENGTH_SHORT).show();
                    videoAd.loadAd();
                }
            }
        });
    }

    /**
     * type is not used. The banner ad was already loaded by init, so this only makes its layout
     * visible.
     */
    public void showBanner(int type) {
        setVisibility(GameActivity.currentActivity.getBannerLayout(), View.VISIBLE);
    }

    public void hideBanner() {
        setVisibility(GameActivity.currentActivity.getBannerLayout(), View.GONE);
    }

    public void showFeedList(int type) {
        setVisibility(GameActivity.currentActivity.getFeedListLayout(), View.VISIBLE);
    }

    public void hideFeedList() {
        setVisibility(GameActivity.currentActivity.getFeedListLayout(), View.GONE);
    }

    /**
     * Posts the change to the UI thread, so callers on other threads may use it. Off the UI
     * thread, the change happens after this method returns.
     */
    private void setVisibility(final View view, final int visibility) {
        GameActivity.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(visibility);
            }
        });
    }

    /**
     * type is not used. Unlike showVideo, this runs on the caller's thread and shows no message
     * when no ad is ready; it only starts another load.
     */
    public void showInterstitial(int type) {
        if (interstitialAd.isReady()) {
            interstitialAd.show();
        } else {
            interstitialAd.loadAd();
        }
    }

    /**
     * Builds a new splash ad in the game's container layout on each call. When getContainerLayout
     * returns null, it logs and shows nothing.
     */
    public void showSplash() {
        final FrameLayout container = GameActivity.currentActivity.getContainerLayout();
        if (container == null) {
            Logger.log("No splash container");
            return;
        }
        SplashAd splashAd = new SplashAd(GameActivity.currentActivity);
        splashAd.setAdUnitId("YOUR_SPLASH_AD_UNIT_ID");
        splashAd.setContainer(container);
        // Skip, close and load failure all empty the container, so the splash views leave the
        // screen whichever way the ad ends.
        splashAd.setADListener(new SplashAdListener() {
            @Override
            public void onAdSkipped(ILineItem lineItem) {
                container.removeAllViews();
            }

            @Override
            public void onAdClosed(ILineItem lineItem) {
                container.removeAllViews();
            }

            @Override
            public void onAdFailedToLoad(AdError error) {
                Logger.warn("Splash-on load fail: " + error);
                container.removeAllViews();
            }
        });
        splashAd.loadAd();
    }
}
