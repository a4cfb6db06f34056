/*
 * Hosts the Cocos2d-x game view and exposes itself through static currentActivity so static
 * helpers such as CommonBridge can reach it. When this is the task root, onCreate overlays an ad
 * layout, initialises ads, WeChat and customer service, then asks LebianSdk for an update.
 * Lifecycle hooks report page start and end to analytics. onRestart shows a splash ad on a return
 * to the app unless restartFlag was cleared beforehand. Back presses go to ExitHelper.
 */
package com.welsalor.game.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welsalor.game.GameApplication;
import com.excelliance.lbsdk.IQueryUpdateCallback;
import com.excelliance.lbsdk.LebianSdk;
import com.lucky.eyjbunks.bal1.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import unnamed.ExitHelper;
import unnamed.AdManager;
import unnamed.ServiceManager;
import unnamed.Logger;
import unnamed.PrefsHelper;
import unnamed.StatisticsHelper;

public class GameActivity extends Cocos2dxActivity {

    /**
     * Set in onCreate before the task-root check, so a newer instance always replaces it. The
     * static field outlives the activity.
     */
    public static GameActivity currentActivity;
    public static IWXAPI wxApi;

    /**
     * Starts false, so the first onRestart only arms the flag; from the second restart on, a
     * splash ad is shown each time.
     */
    public static boolean restartFlag = false;

    public LinearLayout getBannerLayout(){
        // These getters search the inflated activity_native_express layout. getContainerLayout
        // returns null once setupSplashLayout has removed that view on a first open.
        return findViewById(R.id.banner);
    }

    public LinearLayout getFeedListLayout(){
        return findViewById(R.id.feedList);
    }

    public FrameLayout getContainerLayout(){
        return findViewById(R.id.layout_container);
    }

    private void initWeChat(){
        wxApi = WXAPIFactory.createWXAPI(GameActivity.this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;

        // A non-root instance keeps only currentActivity and base setup; ad, WeChat, service and
        // update init are skipped.
        if (!isTaskRoot()) {
            return;
        }

        setupSplashLayout();
        AdManager.getInstance().init();
        initWeChat();
        ServiceManager.getInstance().init(this);

        // Marks privacy as checked with LebianSdk before queryUpdate is issued below.
        LebianSdk.setPrivacyChecked(this.getApplication(),this.getApplicationContext());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IQueryUpdateCallback listener = new IQueryUpdateCallback() {
                    @Override
                    public void onUpdateResult(int result) {
                        Logger.log("result=" + result);
                    }
                };
                LebianSdk.queryUpdate(getApplicationContext(), listener, null);
            }
        });
    }

    private void setupSplashLayout(){
        // Inflated without a parent and added to the frame after super.onCreate has built it, so
        // the layout stacks over the game view.
        RelativeLayout container =  (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_native_express, null);
        mFrameLayout.addView(container);
        boolean firstOpen = PrefsHelper.getBoolean(GameApplication.instance, "first_open_key", true);
        // On a first open the ad container is dropped, so it exists only on launches after
        // first_open_key was cleared.
        if(firstOpen){
            container.removeView(getContainerLayout());
        }
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView(){
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Arguments are red, green, blue, alpha, depth and stencil bits: RGB565 with no alpha, a
        // 16-bit depth buffer and an 8-bit stencil.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsHelper.onResume(this);
        TCAgent.onPageStart(this, "GameActivity");
    }
    @Override
    public void onPause() {
        super.onPause();
        StatisticsHelper.onPause(this);
        TCAgent.onPageEnd(this, "GameActivity");
        ExitHelper.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (!isTaskRoot()) {
            return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        if(restartFlag){
            AdManager.getInstance().showSplash();
            Logger.log("Restart show splash");
        }else{
            restartFlag = true;
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this activity does not finish here; ExitHelper
        // decides.
        ExitHelper.exit();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


}
