/*
 * Writes messages to the Android log under GameApplication.TAG at debug, info, warn or error
 * level.
 */
package unnamed;

import android.util.Log;

import com.welsalor.game.GameApplication;

public class Logger {

    public static void log(String msg) {
        Log.d(GameApplication.TAG, msg);
    }

    public static void info(String msg) {
        Log.i(GameApplication.TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(GameApplication.TAG, msg);
    }

    public static void error(String msg) {
        Log.e(GameApplication.TAG, msg);
    }
}
