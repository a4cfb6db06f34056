/*
 * Holds the channel name that SdkInitializer passes to the event SDK.
 */
package unnamed;

public class ChannelConfig {

    public static String channel;
}
