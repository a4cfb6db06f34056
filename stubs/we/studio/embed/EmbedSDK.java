// Stand-in for the embed SDK (a service that can't be had here): logs each call.
package we.studio.embed;

import android.content.Context;
import android.util.Log;

public class EmbedSDK {

    private static final EmbedSDK INSTANCE = new EmbedSDK();

    public static EmbedSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Log.i("EmbedSDK", "init");
    }
}
