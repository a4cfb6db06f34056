/*
 * Times each visit to a screen. onResume stores the elapsed-since-boot clock, and onPause sends a
 * page_time event with the activity's simple class name and the milliseconds since then. Without
 * an earlier onResume, the time is counted from boot.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsHelper {

    private static long resumeTime;

    public static void onResume(Activity activity) {
        resumeTime = SystemClock.elapsedRealtime();
    }

    public static void onPause(Activity activity) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", activity.getClass().getSimpleName());
            params.put("duration", SystemClock.elapsedRealtime() - resumeTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DataTracker.getInstance().trackEvent("page_time", params);
    }
}
