/*
 * Sets up process-wide state when the app starts. It stores itself in instance and resolves
 * ChannelConfig.channel. It starts the analytics and SDK stack only when first_open_key is already
 * false. On a first open, that work waits until SplashAdActivity.initAfterPermissions calls
 * initTakeData and clears the flag.
 */
package com.welsalor.game;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.tendcloud.tenddata.TCAgent;

import java.io.InputStream;

import unnamed.ChannelReader;
import unnamed.ChannelConfig;
import unnamed.SdkInitializer;
import unnamed.DataTracker;
import unnamed.Logger;
import unnamed.PrefsHelper;
import unnamed.SdkState;

import we.studio.embed.EmbedSDK;

public class GameApplication extends Application {

    public static GameApplication instance;
    public static String TAG = "CC-";

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info( "GameApplication on create.");
        instance = this;
        ChannelConfig.channel = initChannel(this);

        // The default of true means a fresh install, or a logout through CommonBridge, counts as a
        // first open.
        boolean firstOpen = PrefsHelper.getBoolean(instance, "first_open_key", true);
        if(!firstOpen){
            Logger.log( "GameApplication init all.");
            initTakeData();
        }

    }

    /**
     * Called from onCreate for returning users, or from SplashAdActivity after the first-open
     * flow. SdkState.initialized is set only after every init call here has returned.
     */
    public  void initTakeData(){
        SdkInitializer.getInstance().init(this);
        DataTracker.getInstance().init(this);

        TCAgent.LOG_ON=true;
        TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", ChannelConfig.channel);
        TCAgent.setReportUncaughtExceptions(true);

        EmbedSDK.getInstance().init(getApplicationContext());
        SdkState.initialized = true;
    }

    /**
     * Channel lookup order: ChannelReader, then the product_channel_cfg asset, then a fixed
     * fallback string. A null or empty result moves on to the next source.
     */
    private String initChannel(Context ctx){
        String channel = ChannelReader.read(ctx);
        if(!TextUtils.isEmpty(channel)){
            Logger.error( "channel from hume : " + channel);
            return channel;
        }

        channel = readAssets(ctx,"product_channel_cfg");
        if(!TextUtils.isEmpty(channel)){
            Logger.error( "channel from ass : " + channel);
            return channel;
        }
        Logger.error( "channel from default");

        return "defaut";
    }

    public String readAssets(Context context, String file) {
        try {
            return readFromStream(context.getAssets().open(file));
        } catch (final Exception e) {
            // A missing asset or any open failure yields null, which initChannel treats like an
            // empty channel.
            return null;
        }
    }


    private String readFromStream(InputStream is){
        if(is == null){
            return null;
        }

        try {
            StringBuilder result = new StringBuilder();
            byte[] buff = new byte[1024];
            int len = 0;
            // read returns -1 at end of stream. The > 0 test also stops on a zero-byte read.
            while ((len = is.read(buff)) > 0) {
                result.append(new String(buff, 0 ,len));
            }
            is.close(); // 关闭输入流
            return result.toString();
        } catch (Exception e) {
            Logger.error( "error : " + e);
            return null;
        }
    }
}
