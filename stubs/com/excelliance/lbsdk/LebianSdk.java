// Stand-in for the update SDK (a service that can't be had here): logs each call and always
// answers that there is no update.
package com.excelliance.lbsdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class LebianSdk {

    private static final String TAG = "LebianSdk";

    public static void setPrivacyChecked(Application application, Context context) {
        Log.i(TAG, "setPrivacyChecked");
    }

    public static void queryUpdate(Context context, IQueryUpdateCallback callback, String extra) {
        Log.i(TAG, "queryUpdate " + extra + ": no update");
        callback.onUpdateResult(0); // 0: no update
    }
}
