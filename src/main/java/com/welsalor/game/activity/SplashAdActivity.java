/*
 * Launch screen that picks between the first-open flow and a splash ad. On a first open it only
 * shows the policy through PolicyManager. A result for request 1024 then runs
 * initAfterPermissions, which starts the SDKs, clears first_open_key and opens GameActivity. On
 * later opens it starts the ad SDKs, loads a splash ad and arms a 5-second timeout that opens the
 * game. Every exit path goes through openMainActivity, which finishes this activity.
 */
package com.welsalor.game.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.welsalor.game.CommonBridge;
import com.welsalor.game.GameApplication;
import com.lucky.eyjbunks.bal1.R;
import com.taurusx.ads.core.api.ad.SplashAd;
import com.taurusx.ads.core.api.ad.networkconfig.NetworkConfigs;
import com.taurusx.ads.core.api.listener.AdError;
import com.taurusx.ads.core.api.listener.newapi.SplashAdListener;
import com.taurusx.ads.core.api.model.ILineItem;
import com.taurusx.ads.mediation.networkconfig.TikTokAppDownloadListener;
import com.taurusx.ads.mediation.networkconfig.TikTokSplashConfig;
import com.tgcenter.unified.sdk.api.InitConfig;
import com.tgcenter.unified.sdk.api.TGCenter;

import unnamed.ChannelConfig;
import unnamed.PolicyManager;
import unnamed.AdManager;
import unnamed.Logger;
import unnamed.PrefsHelper;
import unnamed.TouchHelper;

public class SplashAdActivity extends Activity {

    /**
     * Read by the static hasPhoneStatePermission. onDestroy clears it only if it still points at
     * this instance, so a newer instance's value survives.
     */
    public static SplashAdActivity currentActivity;
    /**
     * Created only on the non-first-open path and null otherwise, which is why onDestroy checks
     * it. The ad callbacks that use it exist only on the path that created it.
     */
    private Handler timeoutHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.info( " SplashActivity on create.");
        super.onCreate(savedInstanceState);
        currentActivity = this;
        // Catches a launcher relaunch while the app's task already exists, such as tapping the
        // icon during play. It finishes so the running task comes forward instead of a second
        // splash.
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) &&
                getIntent().getAction() != null &&
                getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            Logger.log( "SplashAdActivity finish");
            return ;
        }
        setContentView(R.layout.activity_splash);
        PolicyManager.getInstance().init(this);

        boolean firstOpen = PrefsHelper.getBoolean(GameApplication.instance, "first_open_key", true);

        if(firstOpen){
            PolicyManager.getInstance().showPolicy();
        }else{
            TGCenter.init(this, InitConfig.newBuilder().setDebugMode(false).setChannel(ChannelConfig.channel).build());
            AdManager.getInstance().initAds();
            showSplashAd();

            //超时未返回则直接进入游戏
            timeoutHandler = new Handler();
            // If neither onAdLoaded nor onAdFailedToLoad cancels this within 5000 ms, the game
            // opens without the ad.
            timeoutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openMainActivity();
                }
            }, 5000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any result for request 1024 continues setup; grantResults is not examined, so a denial
        // proceeds the same way.
        if (requestCode == 1024) {
            initAfterPermissions();
        }
    }

    /**
     * Below API 23, permissions are granted at install, so declaring READ_PHONE_STATE counts as
     * having it. From 23 on, the runtime grant is checked. Both branches use currentActivity, so a
     * live SplashAdActivity is required.
     */
    public static boolean hasPhoneStatePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            String[] requestPermissions = getRequestedPermissions(SplashAdActivity.currentActivity);
            if (containsPermission(requestPermissions, Manifest.permission.READ_PHONE_STATE)) {
                return true;
            }
        } else if (ContextCompat.checkSelfPermission(SplashAdActivity.currentActivity,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Returns null if the package lookup fails; containsPermission treats null as "not declared".
     */
    private static String[] getRequestedPermissions(Context context) {
        String[] requestedPermissions = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            requestedPermissions = packageInfo.requestedPermissions;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestedPermissions;
    }

    public static boolean containsPermission(String[] requestPermissions, String permission) {
        if (requestPermissions == null) {
            return false;
        }
        for (String requestPermission : requestPermissions) {
            if (contentEquals(requestPermission, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null-safe content equality. The same reference or two nulls give true, and a single null or
     * differing lengths give false. Two Strings use equals; other CharSequences are compared
     * character by character. For example, a StringBuilder holding "abc" matches "abc".
     */
    public static boolean contentEquals(final CharSequence cs, final CharSequence cs2) {
        if (cs == cs2) {
            return true;
        }
        if (cs == null || cs2 == null) {
            return false;
        }
        final int length = cs.length();
        if (length != cs2.length()) {
            return false;
        }
        if (cs instanceof String && cs2 instanceof String) {
            return cs.equals(cs2);
        } else {
            for (int i = 0; i < length; i++) {
                if (cs.charAt(i) != cs2.charAt(i)) {
                    return false;
                }
            }
            return true;
        }
    }

    public void openMainActivity(){
        Intent intent = new Intent(this, GameActivity.class);
        startActivity(intent);
        // Finishing after the start keeps the splash out of the back stack, so leaving the game
        // does not return here.
        finish();
    }

    /**
     * The SDK inits and initTakeData run before the flag is cleared, and the flag is cleared
     * before the game opens. That is why GameActivity.setupSplashLayout sees false and keeps its
     * ad container.
     */
    public void initAfterPermissions() {
        Logger.log("SplashActivity init all.");
        TGCenter.init(this, InitConfig.newBuilder().setDebugMode(false).setChannel(ChannelConfig.channel).build());
        AdManager.getInstance().initAds();
        GameApplication.instance.initTakeData();
        PrefsHelper.putBoolean(GameApplication.instance, "first_open_key", false);
        openMainActivity();
    }

    public void showSplashAd() {

        Logger.log("Real Splash Ad");
        SplashAd splashAd = new SplashAd(this);
        splashAd.setAdUnitId("YOUR_SPLASH_AD_UNIT_ID");
        // The ad is drawn into this activity's layout_container view.
        splashAd.setContainer(findViewById(R.id.layout_container));

        splashAd.setNetworkConfigs(NetworkConfigs.Builder()
                .addConfig(TikTokSplashConfig.Builder()
                        .setAppDownloadListener(new TikTokAppDownloadListener() {
                        }).build())
                .build()
        );
        splashAd.setADListener(new SplashAdListener() {
            @Override
            public void onAdLoaded(ILineItem lineItem) {
                Logger.log("Real Splash-" + "on loaded: " + lineItem.getName());
                // A load cancels the timeout, so from then on only onAdSkipped or onAdClosed opens
                // the game.
                timeoutHandler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onAdShown(ILineItem lineItem) {
                Logger.log("Real Splash-" + "on shown: " + lineItem.getName());
                // Each shown splash sends Splash_AD_show to all three trackers through
                // CommonBridge.takeData.
                CommonBridge.takeData("Splash_AD_show");
            }

            @Override
            public void onAdClicked(ILineItem lineItem) {
                Logger.log("Real Splash-" + "on clicked: " + lineItem.getName());
            }

            @Override
            public void onAdSkipped(ILineItem lineItem) {
                Logger.log("Real Splash-" + "on skipped: " + lineItem.getName());
                openMainActivity();
            }

            @Override
            public void onAdClosed(ILineItem lineItem) {
                Logger.log("Real Splash-" + "on closed: " + lineItem.getName());
                // If you don't want the SplashAd show again when the MainActivity was back, don't forget finish() the current Activity.
                openMainActivity();
            }

            @Override
            public void onAdFailedToLoad(AdError error) {
                Logger.warn("Real Splash-" + "on load fail: " + error);
                // The timeout is cancelled before opening the game so the timer cannot call
                // openMainActivity a second time.
                timeoutHandler.removeCallbacksAndMessages(null);

                // If failed, don't show SplashAd again, don't forget finish() the current Activity.
                openMainActivity();
            }
        });

        splashAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending timeout so it cannot start GameActivity after this activity is gone.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){
        // Every touch goes to TouchHelper before normal dispatch; the dispatch result is returned
        // unchanged.
        TouchHelper.handleTouch(ev);
        return super.dispatchTouchEvent(ev);
    }
}
