// Stand-in for the event-io SDK (a service that can't be had here): logs each call and its values.
package com.satori.sdk.io.event.core.openapi;

import android.app.Application;
import android.util.Log;

import java.util.Map;

public class EventIoHolder {

    private static final String TAG = "EventIo";
    private static final EventIoHolder HOLDER = new EventIoHolder();

    public static EventIoHolder getHolder() {
        return HOLDER;
    }

    public void init(Application application, String channel) {
        Log.i(TAG, "init channel=" + channel);
    }

    public void setCustomerUserId(String userId) {
        Log.i(TAG, "setCustomerUserId " + userId);
    }

    public void trackEvent(String eventId, Map<String, Object> extra) {
        Log.i(TAG, "trackEvent " + eventId + " " + extra);
    }
}
