// Stand-in for the SMS billing SDK, which no registry serves and which is not rebuilt here.
// It sends no SMS and always answers unpaid.
package com.google.wons.main;

import android.content.Context;
import android.util.Log;

import com.google.wons.base.RSMListener;

public class RSMSDK {

    private static final String TAG = "RSMSDK";

    private static boolean debug = false;

    public static void setDebugSwitch(boolean on) {
        debug = on;
    }

    public static void init(Context context, String appId, String appKey) {
        Debug("init appId:" + appId);
    }

    public static void Debug(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }

    // The two ints and the flag are passed through by the caller; the stand-in does not use them.
    public static void start(Context context, int type, int count, String orderNo, RSMListener listener, boolean flag) {
        listener.onFailed(orderNo);
    }
}
