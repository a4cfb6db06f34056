/*
 * Keeps the activity given to init and shows customer-service text on it through
 * PolicyManager.showText. init must run before showCustomerService.
 */
package unnamed;

import android.app.Activity;

public class ServiceManager {

    private static final ServiceManager instance = new ServiceManager();
    private Activity activity;

    public static ServiceManager getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void showCustomerService(String title, String hint) {
        PolicyManager.showText(activity, title, hint);
    }
}
