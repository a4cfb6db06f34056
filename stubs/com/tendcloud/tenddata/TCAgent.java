// Stand-in for the TalkingData SDK (a service that can't be had here): logs each call and its values.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * LOG_ON is read nowhere here, so logging cannot be switched off; no event or page timing reaches
 * TalkingData.
 */
public class TCAgent {

    private static final String TAG = "TCAgent";
    public static boolean LOG_ON;

    public static void init(Context context, String appId, String channel) {
        Log.i(TAG, "init " + appId + " channel=" + channel);
    }

    public static void setReportUncaughtExceptions(boolean report) {
        Log.i(TAG, "setReportUncaughtExceptions " + report);
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, "onEvent " + eventId + " label=" + label);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, Object> params) {
        Log.i(TAG, "onEvent " + eventId + " label=" + label + " " + params);
    }

    public static void onPageStart(Context context, String page) {
        Log.i(TAG, "onPageStart " + page);
    }

    public static void onPageEnd(Context context, String page) {
        Log.i(TAG, "onPageEnd " + page);
    }
}
