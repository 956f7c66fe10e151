/*
 * Reports changes in virtual-currency balance as internal custom events through DCEvent.onEvent.
 * The public lost and gain calls, with or without a level id, hand off to recordLost or
 * recordGain. Those methods do nothing until ReportManager.initialized is true. Otherwise they
 * build a string-valued attribute map, send a loss or gain event, and then call setCoinNum with
 * the remaining balance, so every accepted change is followed by a balance event. setCoinNum has
 * no initialization check of its own.
 */
package com.dataeye;

import android.text.TextUtils;

import com.dataeye.core.AccountManager;
import com.dataeye.core.CommonUtil;
import com.dataeye.core.ReportManager;
import com.dataeye.core.DebugLog;
import com.dataeye.core.ErrorLog;

import java.util.HashMap;
import java.util.Map;

public class DCCoin {

    /**
     * DataEye注册游戏币类型值为:_DESelf_Coin_Num 的自定义事件
     * 
     * @param coins
     *            - 游戏币总数（符合Long型）
     * @param coinType
     *            - 游戏币类型，例如：金币、钻石等
     */
    public static void setCoinNum(long coins, String coinType) {
        // Every value is stored as a string. "seq" holds the current time from CommonUtil, so
        // successive balance events can be put in order.
        Map aData = new HashMap();
        aData.put("total", "" + coins);
        aData.put("seq", "" + CommonUtil.currentTime());
        // A null or empty type leaves the key out instead of sending an empty value.
        if (!TextUtils.isEmpty(coinType)) {
            aData.put("coinType", coinType);
        }
        DCEvent.onEvent("_DESelf_Coin_Num", aData);

        // This only logs after init. When reached through recordLost or recordGain, it adds a
        // second debug line next to the caller's own.
        if (ReportManager.initialized) {
            DebugLog.log("DCCoin_setCoinNum");
        }
    }

    /**
     * DataEye注册游戏币类型值为:_DESelf_Coin_Lost的自定义事件--在关卡中消费
     * 
     * @param id
     *            - 游戏币编号（若无策划统一编号，可以自定义）
     * @param coinType
     *            - 游戏币类型，例如：金币、钻石等
     * @param lost
     *            - 消耗的游戏币数量（符合Long型）
     * @param left
     *            - 剩余的游戏币总数（符合Long型）
     * @param levelId
     *            - 关卡id
     */
    public static void lostInLevel(String id, String coinType, long lost, long left, String levelId) {
        // Before initialization recordLost returns early, so nothing is sent. The debug line below
        // is also skipped, because it checks the same flag.
        recordLost(id, coinType, lost, left, levelId);

        if (ReportManager.initialized) {
            DebugLog.log("DCCoin_lostInLevel");
        }
    }

    /**
     * DataEye注册游戏币类型值为:_DESelf_Coin_Lost的自定义事件--在关卡外消费
     * 
     * @param id
     *            - 游戏币编号（若无策划统一编号，可以自定义）
     * @param coinType
     *            - 游戏币类型，例如：金币、钻石等
     * @param lost
     *            - 消耗的游戏币数量（符合Long型）
     * @param left
     *            - 剩余的游戏币总数（符合Long型）
     */
    public static void lost(String id, String coinType, long lost, long left) {
        recordLost(id, coinType, lost, left, null);

        if (ReportManager.initialized) {
            DebugLog.log("DCCoin_lost");
        }
    }

    /**
     * DataEye注册游戏币类型值为:_DESelf_Coin_Gain的自定义事件--在关卡中获得
     * 
     * @param id
     *            - 游戏币编号（若无策划统一编号，可以自定义）
     * @param coinType
     *            - 游戏币类型，例如：金币、钻石等
     * @param gain
     *            - 获得的游戏币数量（符合Long型）
     * @param left
     *            - 剩余的游戏币总数（符合Long型）
     * @param levelId
     *            - 关卡id
     */
    public static void gainInLevel(String id, String coinType, long gain, long left, String levelId) {
        recordGain(id, coinType, gain, left, levelId);

        if (ReportManager.initialized) {
            DebugLog.log("DCCoin_gainInLevel");
        }
    }


    /**
     * DataEye注册游戏币类型值为:_DESelf_Coin_Gain的自定义事件--在关卡外获得
     * 
     * @param id
     *            - 游戏币编号（若无策划统一编号，可以自定义）
     * @param coinType
     *            - 游戏币类型，例如：金币、钻石等
     * @param gain
     *            - 获得的游戏币数量（符合Long型）
     * @param left
     *            - 剩余的游戏币总数（符合Long型）
     */
    public static void gain(String id, String coinType, long gain, long left) {
        recordGain(id, coinType, gain, left, null);

        if (ReportManager.initialized) {
            DebugLog.log("DCCoin_gain");
        }
    }


    /**
     * Example: after init, lost("c1", "gold", 30, 70) sends _DESelf_Coin_Lost with id "c1", num
     * "30" and coinType "gold", then _DESelf_Coin_Num with total "70" and coinType "gold". A level
     * id goes under the key "levelsId".
     */
    private static void recordLost(String id, String coinType, long lost, long left, String levelId) {
        if (!ReportManager.initialized) {
            ErrorLog.error("Invoke DCCoin.lost() fail , DataEye SDK need init first!");
            return;
        }

        Map aData = new HashMap();
        aData.put("id", id);
        aData.put("num", "" + lost);

        if (!TextUtils.isEmpty(coinType)) {
            aData.put("coinType", coinType);
        }

        if (!TextUtils.isEmpty(levelId)) {
            aData.put("levelsId", levelId);
        }

        // An account level of 0 counts as unset and is left out of the map.
        if (AccountManager.getInstance().accountLevel !=0 ) {
            aData.put("accountLevel", "" + AccountManager.getInstance().accountLevel);
        }


        DCEvent.onEvent("_DESelf_Coin_Lost", aData);

        // This runs only when the loss event was sent, because the init check above returns first.
        setCoinNum(left, coinType);

    }

    /**
     * Works like recordLost but sends _DESelf_Coin_Gain, with the gained amount as num.
     */
    private static void recordGain(String id, String coinType, long gain, long left, String levelId) {
        if (!ReportManager.initialized) {
            ErrorLog.error("Invoke DCCoin.gain() fail , DataEye SDK need init first!");
            return;
        }

        Map aData = new HashMap();
        aData.put("id", id);
        aData.put("num", "" + gain);

        if (!TextUtils.isEmpty(levelId)) {
            aData.put("levelsId", levelId);
        }

        if (AccountManager.getInstance().accountLevel !=0) {
            aData.put("accountLevel", "" + AccountManager.getInstance().accountLevel);
        }

        if (!TextUtils.isEmpty(coinType)) {
            aData.put("coinType", coinType);
        }

        DCEvent.onEvent("_DESelf_Coin_Gain", aData);

        setCoinNum(left, coinType);
    }
}
