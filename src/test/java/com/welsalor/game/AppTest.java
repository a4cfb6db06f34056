/*
 * Robolectric tests that drive the app through its launcher activity and the CommonBridge calls
 * the game script makes. They check results through log lines, dialogs, Toasts and stored
 * preferences. Most tests reuse the steps in Start: launch builds the splash screen, firstLaunch
 * accepts consent and the permission, laterLaunch marks the first run as done and reruns onCreate,
 * and follow builds the activity that was started next. Main-looper time moves only when a test
 * calls idle, so delayed work such as a splash ad runs only then.
 */
package com.welsalor.game;

import static android.Manifest.permission.READ_PHONE_STATE;
import static com.welsalor.game.Start.*;
import static com.welsalor.game.activity.SplashAdActivity.containsPermission;
import static com.welsalor.game.activity.SplashAdActivity.contentEquals;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lucky.eyjbunks.bal1.R;
import com.taurusx.ads.core.api.ad.BaseAd;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.welsalor.game.activity.GameActivity;
import com.welsalor.game.activity.SplashAdActivity;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdManager;
import unnamed.ChannelConfig;
import unnamed.DataTracker;
import unnamed.PrefsHelper;
import unnamed.SdkState;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final GameApplication app = GameApplication.instance;

    /**
     * Resets the static ad switches after every test so a no-fill or delay setting doesn't carry
     * over. Other static state, such as SdkState.initialized or GameActivity.restartFlag, is set
     * by the tests that depend on it.
     */
    @After
    public void network() {
        BaseAd.noFill = false;
        BaseAd.delayMillis = 0;
    }

    /**
     * Defaults to true, so a removed or never-written key reads as a first open.
     */
    private boolean firstOpen() {
        return PrefsHelper.getBoolean(app, "first_open_key", true);
    }

    private String visitorId() {
        return PrefsHelper.getString(app, "visitor_id");
    }

    /**
     * Returns the latest AlertDialog as "title:message", so the text checks below can compare
     * against one string.
     */
    private String dialogText() {
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        return dialog.getTitle() + ":" + dialog.getMessage();
    }

    /**
     * Calls the private initChannel by reflection and checks three cases in turn. With no
     * meta-data it expects "official"; with a context whose getAssets returns null it expects
     * "defaut"; and once meta-data carries "store", that value wins.
     */
    @Test
    public void channelFromMetaDataThenAssetThenDefault() throws Exception {
        Method initChannel = GameApplication.class.getDeclaredMethod("initChannel", Context.class);
        initChannel.setAccessible(true);
        assertEquals("official", initChannel.invoke(app, app));
        assertEquals("defaut", initChannel.invoke(app, new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return null;
            }
        }));
        Bundle metaData = new Bundle();
        metaData.putString("channel", "store");
        // Writes meta-data straight into the package info that Robolectric keeps, so
        // package-manager meta-data lookups now return it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        assertEquals("store", initChannel.invoke(app, app));
    }

    /**
     * On a first run, the consent dialog must not be cancelable. Accepting requests
     * READ_PHONE_STATE with code 1024, which Robolectric records as a started permission-request
     * intent. Even a denied result starts the SDKs, logs the channel, clears the first-open flag
     * and starts GameActivity.
     */
    @Test
    public void firstLaunchAsksConsentAndPermissionThenStartsSdksAndGame() {
        SplashAdActivity splash = launch();
        assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
        tap(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1024, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());
        // -1 is PackageManager.PERMISSION_DENIED.
        splash.onRequestPermissionsResult(1024, new String[]{READ_PHONE_STATE}, new int[]{-1});
        assertTrue(SdkState.initialized && logged("init channel=official") && !firstOpen());
        follow(splash, GameActivity.class);
    }

    @Test
    public void consentRefusedOrPermissionHeld() {
        SplashAdActivity splash = launch();
        tap(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing() && firstOpen() && shadowOf(splash).getNextStartedActivity() == null);
        shadowOf(app).grantPermissions(READ_PHONE_STATE);
        splash = launch();
        tap(AlertDialog.BUTTON_POSITIVE);
        assertNull(shadowOf(splash).getLastRequestedPermission());
        follow(splash, GameActivity.class);
    }

    @Test
    public void trackerDropsEventsUntilStarted() throws Exception {
        // A new DataTracker rather than the shared one, so its unstarted state and its dropped
        // early event stay local to this test.
        DataTracker tracker = new DataTracker();
        tracker.trackEvent("early", null);
        tracker.init(app);
        tracker.setUserId("u1");
        tracker.trackEvent("late", new JSONObject().put("k", 1));
        assertTrue(logged("dropped: early") && logged("DataTracker-late params:{\"k\":1} user:u1"));
    }

    /**
     * A later launch in a new process. The channel is cleared, onCreate reruns and a line ending
     * "channel=official" is expected. After idle, the splash ad's view sits in layout_container;
     * clicking it empties the container and moves on to the game.
     */
    @Test
    public void laterLaunchShowsSplashAdUntilTappedThenGame() {
        PrefsHelper.putBoolean(app, "first_open_key", false);
        ChannelConfig.channel = null; // a new process
        app.onCreate();
        assertTrue(logged("YOUR_TALKINGDATA_APP_ID channel=official"));
        SplashAdActivity splash = launch();
        idle(0);
        ViewGroup container = splash.findViewById(R.id.layout_container);
        container.getChildAt(0).performClick();
        assertEquals(0, container.getChildCount());
        follow(splash, GameActivity.class);
    }

    /**
     * A no-fill splash leads to the game as soon as the looper idles. With a 10 s load delay,
     * nothing has started at 4.9 s but the game has started by 5.1 s, so the splash stops waiting
     * between 4.9 and 5.1 s.
     */
    @Test
    public void splashAdFailsOrNeverAnswers() {
        PrefsHelper.putBoolean(app, "first_open_key", false);
        BaseAd.noFill = true;
        SplashAdActivity splash = launch();
        idle(0);
        follow(splash, GameActivity.class);
        BaseAd.noFill = false;
        BaseAd.delayMillis = 10000;
        splash = launch();
        idle(4900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(200);
        follow(splash, GameActivity.class);
    }

    /**
     * When the splash activity is not the root of its task, onCreate finishes it at once.
     */
    @Test
    public void relaunchIntoRunningTaskFinishes() {
        ActivityController<SplashAdActivity> controller = Robolectric.buildActivity(SplashAdActivity.class, launcher());
        shadowOf(controller.get()).setIsTaskRoot(false);
        assertTrue(controller.create().get().isFinishing());
    }

    /**
     * Touch tracking stays off until the SDKs start. With the flag false, a down event logs
     * nothing; after laterLaunch, the same down at (10, 20) is logged with its params.
     */
    @Test
    public void touchesTrackedOnceSdksStarted() {
        SdkState.initialized = false;
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0);
        launch().dispatchTouchEvent(down);
        assertFalse(logged("DataTracker-touch"));
        laterLaunch();
        launch().dispatchTouchEvent(down);
        assertTrue(logged("DataTracker-touch params:{\"x\":10,\"y\":20}"));
    }

    /**
     * containsPermission treats a null array as holding nothing. contentEquals compares text
     * across CharSequence types: it is true for two nulls and false for one null or for differing
     * length or characters.
     */
    @Test
    public void permissionLookups() {
        assertFalse(containsPermission(null, "a") || containsPermission(new String[]{"b"}, "a"));
        assertTrue(containsPermission(new String[]{"b", "a"}, "a"));
        assertTrue(contentEquals(null, null) && contentEquals(new StringBuilder("ab"), "ab"));
        assertFalse(contentEquals("ab", null) || contentEquals(new StringBuilder("ab"), "ac") || contentEquals("a", "ab"));
    }

    /**
     * After a first launch, the game frame's first child is the Cocos2dx GL view, the banner
     * layout stays GONE, and the feed-list layout holds one ad view. wxApi is set and "result=0"
     * is logged.
     */
    @Test
    public void gameScreenHoldsGameAndHiddenAdsAndChecksUpdate() {
        GameActivity game = firstLaunch().get();
        idle(0);
        ViewGroup frame = (ViewGroup) game.getBannerLayout().getParent().getParent();
        assertTrue(frame.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertEquals(View.GONE, game.getBannerLayout().getVisibility());
        assertEquals(1, game.getFeedListLayout().getChildCount());
        assertTrue(GameActivity.wxApi != null && logged("result=0"));
    }

    /**
     * The first showVideoAd uses the ready ad with type 2. The second finds no ready ad and shows
     * the not-ready Toast, so only type 2 is rewarded, and after idle the ad is ready again.
     */
    @Test
    public void adsTheGameAsksFor() {
        GameActivity game = laterLaunch().get();
        idle(0);
        assertTrue(CommonBridge.isVideoReady());
        CommonBridge.showVideoAd(2);
        CommonBridge.showVideoAd(3);
        assertEquals("视频还没准备好", ShadowToast.getTextOfLatestToast());
        idle(0);
        assertTrue(logged("JavaToJs.onVideoReward({\"type\":2})") && !logged("{\"type\":3}") && CommonBridge.isVideoReady());
        CommonBridge.showInterstitialAd();
        idle(0);
        assertTrue(logged("Interstitial-on shown"));
        CommonBridge.showBannerAd();
        CommonBridge.showFeedListAd();
        CommonBridge.hideBannerAd();
        // GONE is 8 and VISIBLE is 0, so a difference of 8 means the banner is GONE and the feed
        // list is VISIBLE.
        assertEquals(View.GONE - View.VISIBLE, game.getBannerLayout().getVisibility() - game.getFeedListLayout().getVisibility());
        CommonBridge.hideFeedListAd();
        assertEquals(View.GONE, game.getFeedListLayout().getVisibility());
    }

    /**
     * Runs pause, stop, restart and resume three times, clearing restartFlag before the first two.
     * After the second cycle the container stays empty; the third cycle puts one splash view in
     * it, and that view is gone 3 s later.
     */
    @Test
    public void returnToGameShowsSplashFromTheSecondRestart() {
        GameActivity.restartFlag = false;
        ActivityController<GameActivity> controller = laterLaunch();
        ViewGroup container = controller.get().getContainerLayout();
        controller.pause().stop().restart().resume();
        GameActivity.restartFlag = false;
        controller.pause().stop().restart().resume();
        idle(0);
        assertEquals(0, container.getChildCount());
        controller.pause().stop().restart().resume();
        idle(0);
        assertEquals(1, container.getChildCount());
        idle(3000);
        assertEquals(0, container.getChildCount());
    }

    /**
     * After logOut, a newly built GameActivity yields no container layout, so showSplash only logs
     * "No splash container".
     */
    @Test
    public void noSplashWhereTheContainerWasRemoved() {
        firstLaunch();
        CommonBridge.logOut();
        Robolectric.buildActivity(GameActivity.class).setup();
        AdManager.getInstance().showSplash();
        assertTrue(logged("No splash container"));
    }

    /**
     * Back, a 2.001 s wait, then Back again: the second press is too late and only starts a new
     * wait. Pause and resume clear that wait, so the next Back only starts another, and the Back
     * after it finishes the game.
     */
    @Test
    public void secondBackWithinTwoSecondsExitsUnlessLateOrPaused() {
        ActivityController<GameActivity> controller = laterLaunch();
        GameActivity game = controller.get();
        game.onBackPressed();
        assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast());
        idle(2001);
        game.onBackPressed();
        controller.pause().resume();
        game.onBackPressed();
        assertFalse(game.isFinishing());
        game.onBackPressed();
        assertTrue(game.isFinishing());
    }

    /**
     * 1.5 s of idle after launch must show up as a page_time duration starting with 15 (1500 to
     * 1599 ms), together with an onPageEnd line for GameActivity.
     */
    @Test
    public void screenTimeTrackedOnPause() {
        ActivityController<GameActivity> controller = laterLaunch();
        idle(1500);
        controller.pause();
        assertTrue(logged("DataTracker-page_time params:{\"page\":\"GameActivity\",\"duration\":15") && logged("onPageEnd GameActivity"));
    }

    /**
     * Register, earn 5 coins, then an eCPM of "2.6" rounds to 3 for a total of 8. Cash-out pays
     * all 8, and logOut removes the stored id and makes the next open count as the first again.
     */
    @Test
    public void visitorEarnsAndCashesOutCoins() {
        firstLaunch();
        CommonBridge.initRichOX();
        CommonBridge.visitorRegister();
        assertTrue(logged("evalString: JavaToJs.onVisitorRegister({\"id\":\"" + visitorId() + "\"})"));
        CommonBridge.doCustomMission("m1", 5);
        assertTrue(logged("onUserAsset({\"coins\":5})"));
        CommonBridge.doEcpmMission("m2", "2.6");
        assertTrue(logged("onUserAsset({\"coins\":8})"));
        CommonBridge.quickCashOut("w1");
        assertTrue(logged("onCashOut({\"id\":\"w1\",\"success\":true,\"amount\":8})"));
        CommonBridge.logOut();
        assertTrue(visitorId() == null && firstOpen());
    }

    /**
     * Coins earned before registering are dropped, so "coins":5 is never logged. Registering twice
     * keeps one id, "abc" adds nothing, and cashing out 0 coins fails with amount 0. After 4 more
     * coins and logOut, the balance reads 0.
     */
    @Test
    public void accountEdgeCases() {
        firstLaunch();
        CommonBridge.initRichOX();
        CommonBridge.doCustomMission("m1", 5);
        CommonBridge.visitorRegister();
        String id = visitorId();
        CommonBridge.visitorRegister();
        assertEquals(id, visitorId());
        CommonBridge.doEcpmMission("m2", "abc");
        CommonBridge.quickCashOut("w1");
        assertTrue(logged("ecpm is no number: abc") && logged("\"success\":false,\"amount\":0") && !logged("coins\":5"));
        CommonBridge.doCustomMission("m3", 4);
        CommonBridge.logOut();
        // Clears earlier lines so the check below can only match the report made after logOut, not
        // the earlier coins:0.
        ShadowLog.clear();
        CommonBridge.getUserAsset();
        assertTrue(logged("onUserAsset({\"coins\":0})"));
    }

    /**
     * One takeData_Int call must produce log lines from three trackers. The DataTracker line
     * carries {"label":3} and the user id from setUUID. takeData sends null params, and
     * takeData_String sends its value as the label.
     */
    @Test
    public void trackingReachesAllThreeTrackers() {
        firstLaunch();
        CommonBridge.setUUID("u1");
        CommonBridge.takeData_Int("x", 3);
        assertTrue(logged("DataTracker-x params:{\"label\":3} user:u1") && logged("setCustomerUserId u1")
                && logged("trackEvent x {label=3}") && logged("onEvent x label=label {value=3}"));
        CommonBridge.takeData("e");
        assertTrue(logged("DataTracker-e params:null") && logged("trackEvent e {label=null}") && logged("onEvent e"));
        CommonBridge.takeData_String("s", "v");
        assertTrue(logged("DataTracker-s params:{\"label\":\"v\"}") && logged("onEvent s label=v"));
    }

    /**
     * With no client installed, WXLogin shows a Toast asking to install WeChat first. The proxy
     * then replaces wxApi and answers true to every call. The second recorded call must be a
     * SendAuth request with scope snsapi_userinfo, and restartFlag must end up false.
     */
    @Test
    public void weChatLoginNeedsWeChatThenSendsAuthRequest() {
        firstLaunch();
        CommonBridge.WXLogin();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        final List<Object> sent = new ArrayList<>();
        GameActivity.wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // A call with no arguments is recorded as null, so list positions stay in step
                // with the order of calls.
                sent.add(args == null ? null : args[0]);
                return true;
            }
        });
        GameActivity.restartFlag = true;
        CommonBridge.WXLogin();
        assertFalse(GameActivity.restartFlag);
        assertEquals("snsapi_userinfo", ((SendAuth.Req) sent.get(1)).scope);
    }

    /**
     * Each of the three calls opens an AlertDialog checked as "title:message". The titles mean
     * privacy policy, user agreement and customer service.
     */
    @Test
    public void policyTextsAndCustomerServiceShowDialogs() {
        GameActivity game = firstLaunch().get();
        CommonBridge.showPrivacyPolicy();
        assertEquals("隐私政策:" + game.getString(R.string.privacy_policy), dialogText());
        CommonBridge.showUserAgreement();
        assertEquals("用户协议:" + game.getString(R.string.user_agreement), dialogText());
        CommonBridge.showCustomerService("客服", "请添加客服微信");
        assertEquals("客服:请添加客服微信", dialogText());
    }

    /**
     * The copy calls put their text on the clipboard and show a Toast: "复制成功" (copied) for the
     * user id, or a longer invite message for the share URL. The four log calls must come out in
     * order at DEBUG, INFO, WARN and ERROR under the app's tag, and one CommonBridge.exit call
     * finishes the game.
     */
    @Test
    public void clipboardExitAndLogLines() {
        GameActivity game = firstLaunch().get();
        ClipboardManager clipboard = game.getSystemService(ClipboardManager.class);
        CommonBridge.copyUserId("id1");
        assertEquals("id1复制成功", clipboard.getPrimaryClip().getItemAt(0).getText() + ShadowToast.getTextOfLatestToast());
        CommonBridge.copyShareUrl("url");
        assertEquals("url下载链接复制成功！邀请好友一起来赚钱吧！", clipboard.getPrimaryClip().getItemAt(0).getText() + ShadowToast.getTextOfLatestToast());
        ShadowLog.clear();
        CommonBridge.log("l");
        CommonBridge.info("i");
        CommonBridge.warn("w");
        CommonBridge.error("e");
        // Joins each level number with its message, so one assertEquals checks both the order and
        // the levels; the clear above keeps earlier lines out.
        String levels = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(GameApplication.TAG)) {
            levels += item.type + item.msg;
        }
        assertEquals(Log.DEBUG + "l" + Log.INFO + "i" + Log.WARN + "w" + Log.ERROR + "e", levels);
        CommonBridge.exit();
        assertTrue(game.isFinishing());
    }
}
