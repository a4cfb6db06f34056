/*
 * Drops any event sent before init, logging a warning with its id. After init, each event is
 * logged with its params and the last user id set. String joining prints a missing value as
 * "null", for example "DataTracker-e params:null".
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

// The app's own tracker. There is no tracking server: each event is one log line.
public class DataTracker {

    private static final DataTracker instance = new DataTracker();
    private boolean started = false;
    private String userId;

    public static DataTracker getInstance() {
        return instance;
    }

    public void init(Context context) {
        started = true;
        Logger.log("DataTracker started");
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void trackEvent(String eventId, JSONObject params) {
        if (!started) {
            Logger.warn("DataTracker not started, dropped: " + eventId);
            return;
        }
        Logger.log("DataTracker-" + eventId + " params:" + params + " user:" + userId);
    }
}
