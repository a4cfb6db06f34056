/*
 * init loads the visitor id and coin count from PrefsHelper. Every change to the coins after that
 * goes through setCoins, which keeps the field and the stored value equal. Results go back to the
 * script side through CommonBridge.callJs: the registered id, the balance after each mission, and
 * each cash-out.
 */
package unnamed;

import com.welsalor.game.CommonBridge;
import com.welsalor.game.GameApplication;

import java.util.UUID;

// One visitor account and its coins, kept on the device (there is no account server).
public class UserManager {

    private static final UserManager instance = new UserManager();
    private String visitorId;
    private int coins;

    public static UserManager getInstance() {
        return instance;
    }

    /**
     * Must run before the other methods. Without it, the id is null, so missions add nothing and
     * register makes a new id.
     */
    public void init() {
        visitorId = PrefsHelper.getString(GameApplication.instance, "visitor_id");
        coins = PrefsHelper.getInt(GameApplication.instance, "coins");
    }

    /**
     * Only the first call creates and stores a random UUID. Later calls report the same id.
     */
    public void register() {
        if (visitorId == null) {
            visitorId = UUID.randomUUID().toString();
            PrefsHelper.putString(GameApplication.instance, "visitor_id", visitorId);
        }
        CommonBridge.callJs("onVisitorRegister", "id", visitorId);
    }

    public void getAsset() {
        CommonBridge.callJs("onUserAsset", "coins", coins);
    }

    // Adds the eCPM, rounded, as coins; an eCPM that is no number adds nothing.
    public void doEcpmMission(String missionId, String ecpm) {
        long count = 0;
        try {
            // For example, "2.6" rounds to 3, so 5 coins become 8.
            count = Math.round(Double.parseDouble(ecpm));
        } catch (NumberFormatException e) {
            Logger.warn("ecpm is no number: " + ecpm);
        }
        doCustomMission(missionId, (int) count);
    }

    public void doCustomMission(String missionId, int count) {
        // Without a registered visitor, the count is dropped, but the balance is still reported. A
        // negative count subtracts coins.
        if (visitorId != null) {
            setCoins(coins + count);
        }
        getAsset();
    }

    public void cashOut(String id) {
        // Pays the whole balance or nothing. For example, 8 coins give success true, amount 8 and
        // a balance of 0; with no visitor or no coins, the amount is 0 and the balance stays the
        // same.
        boolean success = visitorId != null && coins > 0;
        int amount = success ? coins : 0;
        setCoins(coins - amount);
        CommonBridge.callJs("onCashOut", "id", id, "success", success, "amount", amount);
    }

    public void logOut() {
        visitorId = null;
        // A null value removes the stored id, so the next init finds none and register creates a
        // new one.
        PrefsHelper.putString(GameApplication.instance, "visitor_id", null);
        setCoins(0);
    }

    private void setCoins(int value) {
        coins = value;
        PrefsHelper.putInt(GameApplication.instance, "coins", value);
    }
}
