// Stand-in for the Cocos2d-x script bridge: there is no script engine here, so it logs the script
// that it would run.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String script) {
        Log.i("Cocos2dxJsBridge", "evalString: " + script);
    }
}
