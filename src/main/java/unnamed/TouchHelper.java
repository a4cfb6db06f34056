/*
 * Sends a touch event with the integer x and y of each first-finger down, but only once
 * SdkState.initialized is true. Moves, lifts and extra fingers are ignored. For example, a down at
 * (10.0, 20.0) sends {"x":10,"y":20}.
 */
package unnamed;

import android.view.MotionEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class TouchHelper {

    public static void handleTouch(MotionEvent ev) {
        if (!SdkState.initialized || ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("x", (int) ev.getX());
            params.put("y", (int) ev.getY());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DataTracker.getInstance().trackEvent("touch", params);
    }
}
