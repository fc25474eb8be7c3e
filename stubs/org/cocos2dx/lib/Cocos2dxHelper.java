// Stand-in for the Cocos2d-x engine's hand-over to the native game, which is not rebuilt here.
// It logs each value, so a run shows what reached the game.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxHelper {

    public static void setSmsBuyResult(int result) {
        Log.i("Cocos2dxHelper", "setSmsBuyResult:" + result);
    }
}
