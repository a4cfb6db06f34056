/*
 * Static flag that TouchHelper checks before it tracks touches; it starts false.
 */
package unnamed;

public class SdkState {

    public static boolean initialized = false;
}
