/*
 * Keeps one static time on the elapsed-since-boot clock for the double-Back exit. pause resets it,
 * so a Back pressed before leaving and one pressed after returning don't count as a pair.
 */
package unnamed;

import android.os.SystemClock;
import android.widget.Toast;

import com.welsalor.game.activity.GameActivity;

public class ExitHelper {

    private static long lastBackTime = 0;

    // The first Back shows a Toast; a second within 2 s finishes the game.
    public static void exit() {
        long now = SystemClock.elapsedRealtime();
        // Zero means no earlier press. For example, presses at 1000 and 2900 ms finish the game,
        // while presses at 1000 and 3001 ms only start a new wait.
        if (lastBackTime != 0 && now - lastBackTime <= 2000) {
            lastBackTime = 0;
            GameActivity.currentActivity.finish();
            return;
        }
        lastBackTime = now;
        Toast.makeText(GameActivity.currentActivity, "再按一次退出游戏", Toast.LENGTH_SHORT).show();
    }

    public static void pause() {
        lastBackTime = 0;
    }
}
