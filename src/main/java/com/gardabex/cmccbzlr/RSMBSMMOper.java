/*
 * Routes in-game purchase requests by numeric item index to a billing SDK and reports results back
 * through a wbqbandroid callback. start maps the index to an order code with getOrderNo and passes
 * it to RSMSDK.start along with a BSMMListener. The listener maps the returned code back to a
 * result id through getResultId, then calls onBillingSuccess or onBillingFail. Two static flags,
 * isFree and isHoliday, let start grant items without billing; init clears both and initializes
 * the SDK that start calls into. exit shows a confirmation dialog that notifies the Cocos2d-x side
 * on confirm.
 */
package com.gardabex.cmccbzlr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.wons.base.RSMListener;
import com.google.wons.main.RSMSDK;

import org.cocos2dx.lib.Cocos2dxHelper;

public class RSMBSMMOper {

    /**
     * Order codes sent to the billing SDK; each must stay distinct, because getResultId matches
     * them by equality to recover the item.
     */
    private static final String buy80Coins    = "30000842316001";
    private static final String buy52Coins    = "30000842316002";
    private static final String buy23Coins    = "30000842316003";
    private static final String buyWaTu       = "30000842316007";  // 挖土
    private static final String buyShouge     = "30000842316006";
    private static final String buyShijian    = "30000842316005";
    private static final String buyUnlockgame = "30000842316004";

    private static RSMBSMMOper instance = null;
    
    private wbqbandroid callback = null;
    
    private static boolean isHoliday = false;
    private static boolean isFree    = false;

    //初始化
    public static void init(final Activity activity){
    	
    	RSMSDK.setDebugSwitch(false);
    	isHoliday = false;
    	isFree    = false;
    	RSMSDK.init(activity, "YOUR_APP_ID", "YOUR_APP_KEY");
    }

    /**
     * Maps a game item index (33 to 38, or 40) to its order code; any other index yields an empty
     * string, which start treats as nothing to buy.
     */
    private static String getOrderNo(int indexId){

        String orderNo = "";

        if (indexId == 33){
            orderNo = buy23Coins;
        }else if (indexId == 34){
            orderNo = buy52Coins;
        }else if (indexId == 40){
            orderNo = buy80Coins;

        }else if (indexId == 35){       //挖土
            orderNo = buyWaTu;
        }else if (indexId == 36){
            orderNo = buyShouge;
        }else if (indexId == 37){
            orderNo = buyShijian;
        }else if (indexId == 38){
            orderNo = buyUnlockgame;
        }

        return orderNo;
    }
    
    /**
     * Reverses getOrderNo into result ids: for example, index 33 becomes buy23Coins there, and
     * that code comes back here as result 1. Null, empty or unknown codes give 0, which the
     * listener reports as a failure.
     */
    private static int getResultId(String orderNo){

        int resultId = 0;

        if (orderNo != null && orderNo.length() > 0){
            if (orderNo.equals(buy23Coins)){
                resultId = 1;
            }else if (orderNo.equals(buy52Coins)){
                resultId = 2;
            }else if (orderNo.equals(buy80Coins)){
                resultId = 7;
            }else if (orderNo.equals(buyWaTu)){       //挖土
                resultId = 3;
            }else if (orderNo.equals(buyShouge)){
                resultId = 4;
            }else if (orderNo.equals(buyShijian)){
                resultId = 5;
            }else if (orderNo.equals(buyUnlockgame)){
                resultId = 6;
            }
        }

        return resultId;
    }
    

    /**
     * Grants an item with no billing by mapping the index straight to the same result id that
     * getResultId would produce, e.g. 40 gives 7; unknown indexes produce no callback at all.
     */
    private static void free(final wbqbandroid callback, final int indexId){

    	if (callback != null){

            int resultId = 0;

            if (indexId == 33){
                resultId = 1;
            }else if (indexId == 34){
                resultId = 2;
            }else if (indexId == 40){
                resultId = 7;

            }else if (indexId == 35){       //挖土
                resultId  = 3;
            }else if (indexId == 36){
                resultId = 4;
            }else if (indexId == 37){
                resultId = 5;
            }else if (indexId == 38){
                resultId = 6;
            }

            if (resultId > 0){
                callback.onBillingSuccess(resultId);
            }
        }
    }

    //充值
    public static void start(wbqbandroid callback, int indexId) {

        RSMSDK.Debug("start index:" + indexId);

    	if (callback != null){

            // Free mode takes precedence over everything, including the holiday unlock below.
            if (isFree){
                free(callback, indexId);
            }else {

                // During a holiday, index 38 succeeds immediately with result 6, the same id a
                // paid buyUnlockgame would return.
                if (indexId == 38 && isHoliday){

                    callback.onBillingSuccess(6);
                }
                else{
                    String orderNo = getOrderNo(indexId);

                    // An unmapped index does nothing, so the caller gets neither success nor
                    // failure.
                    if (orderNo != null && orderNo.length() > 0){
                        RSMSDK.Debug("start orderNo:" + orderNo);
                        RSMSDK.start(callback, 1, 1, orderNo, new BSMMListener(callback), false);
                    }
                }
            }
    	}
    }

    //退出游戏
    public static void exit(Activity activity) {
        // The holiday flag switches the dialog title between the two game names.
        String message = "确定退出宝物传说？";
    	if (isHoliday){
            message = "确定退出宝石爆破？";
    	}
        
    	if (activity != null){

			new AlertDialog.Builder(activity)
                    .setTitle(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                    // Only the confirm path reports 100 to the Cocos2d-x helper;
                                    // cancel just closes the dialog.
                                    Cocos2dxHelper.setSmsBuyResult(100);
                                }
                            })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
		}

    }

    //RsmListener类
    private static class BSMMListener implements RSMListener {

    	private wbqbandroid callback = null;
    	
    	public BSMMListener(wbqbandroid callback){
    		this.callback = callback;
    	}
    	
		@Override
		public void onSuccess(String orderNo) {
			
			// A success with an unrecognized order code gives resultId 0 and is reported as a
			// failure, not a success.
			int resultId = getResultId(orderNo);
			
			RSMSDK.Debug("onSuccess orderNo:" + orderNo + ", resultId:" + resultId);
			
			if (this.callback != null){
				if (resultId > 0){
					this.callback.onBillingSuccess(resultId);
				}
				else{
					this.callback.onBillingFail();
				}
			}

		}

		@Override
		public void onFailed(String orderNo) {
			RSMSDK.Debug("onFailed orderNo:" + orderNo);
			if (this.callback != null){
				this.callback.onBillingFail();	
			}
		}
    }

}
