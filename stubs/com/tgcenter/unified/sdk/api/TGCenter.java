// Stand-in for the TGCenter SDK (a service that can't be had here): logs each call and its values.
package com.tgcenter.unified.sdk.api;

import android.content.Context;
import android.util.Log;

public class TGCenter {

    public static void init(Context context, InitConfig config) {
        Log.i("TGCenter", "init " + config);
    }
}
