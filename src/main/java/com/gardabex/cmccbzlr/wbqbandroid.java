/*
 * Launch activity that hands itself to RSMBSMMOper.init on creation and passes purchase results to
 * the game, with zero reported for a failed purchase.
 */
package com.gardabex.cmccbzlr;

import android.app.Activity;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxHelper;

public class wbqbandroid extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RSMBSMMOper.init(this);
    }

    //购买成功
    public void onBillingSuccess(int resultId) {
        Cocos2dxHelper.setSmsBuyResult(resultId);
    }

    //购买失败
    public void onBillingFail() {
        Cocos2dxHelper.setSmsBuyResult(0);
    }
}
