/*
 * Static entry points that the game's script calls into Java. Each one logs a "JsToJava-" line,
 * then hands off to a manager singleton, the WeChat API held by GameActivity, the clipboard, or
 * three analytics sinks. Many methods read GameActivity.currentActivity, so they need that
 * activity's onCreate to have run first. Clipboard and toast work is posted to the UI thread.
 * callJs sends answers back the other way by posting script text to the GL thread. The takeData
 * methods send one event to DataTracker, EventIoHolder and TCAgent at once.
 */
package com.welsalor.game;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.welsalor.game.activity.GameActivity;
import com.satori.sdk.io.event.core.openapi.EventIoHolder;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DataTracker;
import unnamed.PolicyManager;
import unnamed.UserManager;
import unnamed.AdManager;
import unnamed.ServiceManager;
import unnamed.Logger;
import unnamed.PrefsHelper;

public class CommonBridge {

    public static void initRichOX(){
        Logger.log("JsToJava-initRichOX");
        UserManager.getInstance().init();
    }

    public static void visitorRegister() {
        Logger.log("JsToJava-visitorRegister");
        UserManager.getInstance().register();
    }

    /**
     * The same id goes to DataTracker and to EventIoHolder, the two trackers that the takeData
     * methods later feed.
     */
    public static void setUUID(String uuid) {
        Logger.log("JsToJava-setUUID" + ":" + uuid);
        DataTracker.getInstance().setUserId(uuid);
        // track io
        EventIoHolder.getHolder().setCustomerUserId(uuid);
    }

    public static void WXLogin() {
        Logger.log("JsToJava-WXLogin");

        // When the WeChat app is missing, only a toast is shown and no auth request is sent.
        if (!GameActivity.wxApi.isWXAppInstalled()) {
            Toast.makeText(GameActivity.currentActivity, "请先安装微信", 2).show();
        } else {
            // Clearing restartFlag makes the next GameActivity.onRestart, on return from the
            // WeChat app, skip its splash ad. onRestart then sets the flag back to true.
            GameActivity.restartFlag = false;

            SendAuth.Req req = new SendAuth.Req();
            // The snsapi_userinfo scope asks for profile authorization. The state string comes
            // back unchanged in the WeChat response.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo";
            GameActivity.wxApi.sendReq(req);
        }
    }

    public static void getUserAsset(){
        Logger.log("JsToJava-getUserAsset");
        UserManager.getInstance().getAsset();
    }

    public static boolean isVideoReady() {
        Logger.log("JsToJava-isVideoReady");
        return AdManager.getInstance().isVideoReady();
    }

    public static void showVideoAd(int type){
        Logger.log("JsToJava-showVideoAd");
        AdManager.getInstance().showVideo(type);
    }

    public static void showBannerAd() {
        Logger.log("JsToJava-showBannerAd");
        AdManager.getInstance().showBanner(0);
    }
    public static void hideBannerAd() {
        Logger.log("JsToJava-hideBannerAd");
        AdManager.getInstance().hideBanner();
    }

    public static void showFeedListAd() {
        Logger.log("JsToJava-showFeedListAd");
        AdManager.getInstance().showFeedList(0);
    }

    public static void hideFeedListAd() {
        Logger.log("JsToJava-hideFeedListAd");
        AdManager.getInstance().hideFeedList();
    }

    public static void showInterstitialAd(){
        Logger.log("JsToJava-showInterstitialAd");
        AdManager.getInstance().showInterstitial(0);
    }

    public static void doEcpmMission(String missionId, String ecpm) {
        Logger.log("JsToJava-doEcpmMission");
        UserManager.getInstance().doEcpmMission(missionId, ecpm);
    }

    public static void doCustomMission(String missionId, int count) {
        Logger.log("JsToJava-doCustomMission");
        UserManager.getInstance().doCustomMission(missionId, count);
    }

    public static void quickCashOut(final String id) {
        Logger.log("JsToJava-quickCashOut");
        UserManager.getInstance().cashOut(id);
    }

    public static void showPrivacyPolicy(){
        Logger.log("JsToJava-showPrivacyPolicy");
        PolicyManager.getInstance().showPrivacyPolicy();
    }

    public static void showUserAgreement() {
        Logger.log("JsToJava-showUserAgreement");
        PolicyManager.getInstance().showUserAgreement();
    }

    public static void showCustomerService(String title, String hint) {
        Logger.log("JsToJava-showCustomerService");
        ServiceManager.getInstance().showCustomerService(title, hint);
    }

    public static void copyUserId(final String text) {
        Logger.log("JsToJava-copyUserId");
        // The clipboard write and toast are posted to the UI thread, where Toast can be shown,
        // whatever thread the script call arrives on.
        GameActivity.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final ClipboardManager clipboardManager = (ClipboardManager) GameActivity.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);

                // "text" is only the clip's label; the copied content is the argument.
                ClipData clip = ClipData.newPlainText("text", text);
                clipboardManager.setPrimaryClip(clip);
                Toast.makeText(GameActivity.currentActivity, "复制成功", 2).show();
                Logger.log("复制文本到剪贴板:" + text);
            }
        });
    }

    /**
     * Same flow as copyUserId; only the toast text and its long duration differ.
     */
    public static void copyShareUrl(final String text) {
        Logger.log("JsToJava-copyShareUrl");
        GameActivity.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final ClipboardManager clipboardManager = (ClipboardManager) GameActivity.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);

                ClipData clip = ClipData.newPlainText("text", text);
                clipboardManager.setPrimaryClip(clip);

                Toast.makeText(GameActivity.currentActivity, "下载链接复制成功！邀请好友一起来赚钱吧！", Toast.LENGTH_LONG).show();
                Logger.log("复制文本到剪贴板:" + text);
            }
        });
    }

    public static void logOut(){
        Logger.log("JsToJava-logOut");
        UserManager.getInstance().logOut();
        // Resetting first_open_key to true changes the next launch in three places.
        // GameApplication skips initTakeData, SplashAdActivity shows the policy again, and
        // GameActivity removes its ad container.
        PrefsHelper.putBoolean(GameApplication.instance, "first_open_key", true);
    }

    public static void exit(){
        Logger.log("JsToJava-exit");
        // This only finishes the game activity; nothing here stops the process.
        GameActivity.currentActivity.finish();
    }

    /**
     * log, info, error and warn pass script messages straight to the matching Logger level.
     */
    public static void log(String msg){
        Logger.log(msg);
    }

    public static void info(String msg){
        Logger.info(msg);
    }

    public static void error(String msg){
        Logger.error(msg);
    }

    public static void warn(String msg){
        Logger.warn(msg);
    }

    // Tracking数据工具类
    public static void takeData(String eventId){

        Logger.log("调用接口-takeData: " + eventId);

        // The three sinks record a no-value event differently. DataTracker gets a null property
        // object. EventIoHolder gets "label" mapped to the literal string "null". TCAgent gets
        // only the event id.
        DataTracker.getInstance().trackEvent(eventId, null);


        Map<String, Object> extra = new HashMap<>();
        extra.put("label", "null");
        EventIoHolder.getHolder().trackEvent(eventId, extra);

        TCAgent.onEvent(GameActivity.currentActivity, eventId);
    }

    public static void takeData_Int(String tag, int value){
        Logger.log("调用接口-takeDateInt: " + tag +" value:"+value);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("label", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If put threw, the empty object is still sent, so the event is tracked without its label.
        DataTracker.getInstance().trackEvent(tag, jsonObject);


        Map<String, Object> extra = new HashMap<>();
        extra.put("label", value);
        EventIoHolder.getHolder().trackEvent(tag, extra);

        // TCAgent gets the value under "value", with "label" as the event label, while the other
        // two sinks get it under "label". For example, takeData_Int("level", 3) sends {label:3} to
        // DataTracker and EventIoHolder, and label "label" with {value:3} to TCAgent.
        Map<String, Object> params = new HashMap<>();
        params.put("value", value);
        TCAgent.onEvent(GameActivity.currentActivity, tag, "label", params);
    }
    public static void takeData_String(String tag, String value){

        Logger.log("调用接口-takeDataString: " + tag +" value:"+value);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("label", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        DataTracker.getInstance().trackEvent(tag, jsonObject);

        Map<String, Object> extra = new HashMap<>();
        extra.put("label", value);
        EventIoHolder.getHolder().trackEvent(tag, extra);

        // For string values, TCAgent takes the value itself as the event label, with no parameter
        // map.
        TCAgent.onEvent(GameActivity.currentActivity, tag, value);
    }

    /**
     * Answers the game's script: JavaToJs.<name>(<JSON of the key and value pairs>), evaluated on
     * the GL thread of GameActivity.currentActivity.
     */
    public static void callJs(String name, Object... keysAndValues) {
        JSONObject data = new JSONObject();
        try {
            // Arguments are read as alternating key and value, and each key is cast to String. An
            // odd count makes keysAndValues[i + 1] run past the end, which the JSONException catch
            // does not handle. For example, callJs("onLogin", "code", 0) produces
            // JavaToJs.onLogin({"code":0}).
            for (int i = 0; i < keysAndValues.length; i += 2) {
                data.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            // A JSONException stops filling at that pair; the pairs already added are still sent.
            e.printStackTrace();
        }
        final String script = "JavaToJs." + name + "(" + data + ")";
        // evalString runs on the GL thread, where the script engine lives, so the script is posted
        // there rather than evaluated on the calling thread.
        GameActivity.currentActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }
}
