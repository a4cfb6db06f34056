/*
 * Starts the event SDK with the application and whatever ChannelConfig.channel holds when init is
 * called.
 */
package unnamed;

import android.app.Application;

import com.satori.sdk.io.event.core.openapi.EventIoHolder;

public class SdkInitializer {

    private static final SdkInitializer instance = new SdkInitializer();

    public static SdkInitializer getInstance() {
        return instance;
    }

    public void init(Application application) {
        EventIoHolder.getHolder().init(application, ChannelConfig.channel);
    }
}
