/*
 * Shows the first-run consent dialog on the splash activity, and the policy text dialogs in the
 * game. init must be given the SplashAdActivity before showPolicy runs, because both buttons act
 * on that activity. The privacy policy and user agreement dialogs use GameActivity.currentActivity
 * instead and post to its UI thread, so they can be called from any thread.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lucky.eyjbunks.bal1.R;
import com.welsalor.game.activity.GameActivity;
import com.welsalor.game.activity.SplashAdActivity;

public class PolicyManager {

    private static final PolicyManager instance = new PolicyManager();
    private SplashAdActivity activity;

    public static PolicyManager getInstance() {
        return instance;
    }

    public void init(SplashAdActivity activity) {
        this.activity = activity;
    }

    // The first run's consent, which Back and outside taps don't dismiss.
    public void showPolicy() {
        Logger.log("Show privacy consent");
        // The title means privacy policy, and the buttons mean agree and disagree.
        new AlertDialog.Builder(activity)
                .setTitle("隐私政策")
                .setMessage(R.string.privacy_consent)
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If READ_PHONE_STATE is already held, setup continues at once. Otherwise
                        // the permission is requested with code 1024; the tests answer with that
                        // code and expect the game to start even when the result is a denial.
                        if (SplashAdActivity.hasPhoneStatePermission()) {
                            activity.initAfterPermissions();
                        } else {
                            activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 1024);
                        }
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Refusing finishes the splash activity, so nothing else starts on this
                        // launch.
                        activity.finish();
                    }
                })
                .show();
    }

    public void showPrivacyPolicy() {
        showText(GameActivity.currentActivity, "隐私政策", GameActivity.currentActivity.getString(R.string.privacy_policy));
    }

    public void showUserAgreement() {
        showText(GameActivity.currentActivity, "用户协议", GameActivity.currentActivity.getString(R.string.user_agreement));
    }

    /**
     * Also used by ServiceManager with its own activity. The single button (OK) has a null
     * listener, so it only dismisses the dialog.
     */
    public static void showText(final Activity activity, final String title, final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity).setTitle(title).setMessage(text).setPositiveButton("确定", null).show();
            }
        });
    }
}
