/*
 * Robolectric tests that launch the app's launcher activity, call RSMBSMMOper's start and exit,
 * and read the Cocos2dxHelper log to see what reached the game. Unshadowed, the SDK stub always
 * fails, so purchases report 0, while PaidRSMSDK replaces the SDK to answer success. Log entries
 * pile up within a test, so each assertion covers every value heard so far.
 */
package com.gardabex.cmccbzlr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.google.wons.base.RSMListener;
import com.google.wons.main.RSMSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RSMBSMMOperTest {

    /** A paid SDK, for tests only: success with the order code, or with {@code answer} when set. */
    @Implements(RSMSDK.class)
    public static class PaidRSMSDK {
        /**
         * Context given to init, checked to be the launched activity.
         */
        static Context initialised;
        /**
         * Reset at the start of the paid test so the count covers only its calls.
         */
        static int starts;
        /**
         * When non-null, replaces the order code in the success answer, so the answer no longer
         * matches the order.
         */
        static String answer;

        @Implementation
        protected static void init(Context context, String appId, String appKey) {
            initialised = context;
        }

        @Implementation
        protected static void start(Context context, int type, int count, String orderNo, RSMListener listener, boolean flag) {
            starts++;
            // Answers before start returns, so the result is logged by the time the test checks.
            listener.onSuccess(answer != null ? answer : orderNo);
        }
    }

    /** The values that reached the game, each after a colon. */
    private static String heard() {
        StringBuilder values = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxHelper")) {
            // Keeps the text from the colon onward, so "setSmsBuyResult:3" adds ":3".
            values.append(item.msg.substring(item.msg.indexOf(':')));
        }
        return values.toString();
    }

    private static wbqbandroid launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms the manifest launches this activity, so the tests use the real entry point.
        assertEquals(wbqbandroid.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(wbqbandroid.class, intent).setup().get();
    }

    private static void click(AlertDialog dialog, int which, String label) {
        assertEquals(label, dialog.getButton(which).getText().toString());
        dialog.getButton(which).performClick();
        // Runs pending main-looper work so the click handler and the dismissal finish before the
        // check.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void startAndBuyUnpaidTellsTheGameItFailed() {
        RSMBSMMOper.start(launch(), 33);
        assertEquals(":0", heard());
    }

    /**
     * instrumentedPackages lets Robolectric apply the shadow to the SDK classes.
     */
    @Test
    @Config(shadows = PaidRSMSDK.class, instrumentedPackages = "com.google.wons")
    public void paidBuyHandsEachItemsResultId() {
        PaidRSMSDK.starts = 0;
        PaidRSMSDK.answer = null;
        wbqbandroid activity = launch();
        assertSame(activity, PaidRSMSDK.initialised);
        // Seven indexes, skipping 39, are expected to give result ids 1 to 7 in order.
        for (int index : new int[] {33, 34, 35, 36, 37, 38, 40}) {
            RSMBSMMOper.start(activity, index);
        }
        // Index 39 and a null activity must not reach the SDK, so starts stays at 7.
        RSMBSMMOper.start(activity, 39);
        RSMBSMMOper.start(null, 33);
        assertEquals(7, PaidRSMSDK.starts);
        assertEquals(":1:2:3:4:5:6:7", heard());

        // An answer that differs from the order code is expected to count as a failure and add :0.
        PaidRSMSDK.answer = "30000842316099";
        RSMBSMMOper.start(activity, 33);
        assertEquals(":1:2:3:4:5:6:7:0", heard());
    }

    @Test
    public void exitDialogConfirmsOrCancels() {
        // With no activity, no dialog may appear.
        RSMBSMMOper.exit(null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        wbqbandroid activity = launch();
        RSMBSMMOper.exit(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出宝物传说？", shadowOf(dialog).getTitle().toString());
        // Cancelling must send nothing to the game.
        click(dialog, AlertDialog.BUTTON_NEGATIVE, "取消");
        assertEquals("", heard());

        RSMBSMMOper.exit(activity);
        // Confirming is expected to send 100 to the game.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE, "确定");
        assertEquals(":100", heard());
    }
}
