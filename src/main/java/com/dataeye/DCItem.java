/*
 * Reports item purchases, gains and uses as internal events through DCEvent.onEvent. Each public
 * method passes its arguments to a private record method, with a level id or null, and then writes
 * a debug line after initialization. The record methods return with an error while
 * ReportManager.initialized is false. Otherwise they replace empty text fields with "-", normalize
 * the rest, turn numbers into strings, and add the level id and account level only when present.
 * Buys are sent as _DESelf_ItemBuy, gains as _DESelf_ItemGet and uses as _DESelf_ItemUse.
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

public class DCItem {

    /**
     * 购买道具完成事件-关卡中
     *
     * @param itemId
     *            - 道具编号（若无策划统一编号，可以自定义）
     * @param itemType
     *            - 道具类别（例如：武器、盔甲等）
     * @param itemCnt
     *            - 道具数量（符合Integer型）
     * @param virtualCurrency
     *            - 虚拟币
     * @param currencyType
     *            - 货币类型名称（例如：金币、钻石等）
     * @param consumePoint
     *            - 消费点
     * @param levelId
     *            - 关卡id
     */
    public static void buyInLevel(String itemId, String itemType, int itemCnt, long virtualCurrency, String currencyType, String consumePoint, String levelId) {
        // A null or empty levelId adds no "levelsId" key, so buyInLevel with no level id reports
        // the same as buy.
        recordBuy(itemId, itemType, itemCnt, virtualCurrency, currencyType, consumePoint, levelId);

        // This is checked apart from the record method, so before initialization the caller gets
        // only the error from recordBuy.
        if (ReportManager.initialized) {
            DebugLog.log("DCItem_buyInLevel ");
        }
    }

    /**
     * 购买道具完成事件-关卡外
     *
     * @param itemId
     *            - 道具编号（若无策划统一编号，可以自定义）
     * @param itemType
     *            - 道具类别（例如：武器、盔甲等）
     * @param itemCnt
     *            - 道具数量（符合Integer型）
     * @param virtualCurrency
     *            - 虚拟币
     * @param currencyType
     *            - 货币类型名称（例如：金币、钻石等）
     * @param consumePoint
     *            - 消费点
     */
    public static void buy(String itemId, String itemType, int itemCnt, long virtualCurrency, String currencyType, String consumePoint) {
        // Passes null as the level, so no "levelsId" key is sent.
        recordBuy(itemId, itemType, itemCnt, virtualCurrency, currencyType, consumePoint, null);

        if (ReportManager.initialized) {
            DebugLog.log("DCItem_buy ");
        }
    }

    /**
     * 获得道具事件-关卡中
     *
     * @param itemId
     *            - 道具编号（若无策划统一编号，可以自定义）
     * @param itemType
     *            - 道具类别（例如：武器、盔甲等）
     * @param itemCnt
     *            - 道具数量（符合Integer型）
     * @param reason
     *            - 主线任务、日常任务...（由游戏策划决定）
     * @param levelId
     *            - 关卡id
     */
    public static void getInLevel(String itemId, String itemType, int itemCnt, String reason, String levelId) {
        // Gains carry no currency fields. The reason takes their place and becomes "-" when empty.
        recordGet(itemId, itemType, itemCnt, reason, levelId);

        if (ReportManager.initialized) {
            DebugLog.log("DCItem_getInLevel ");
        }
    }

    /**
     * 获得道具事件-关卡外
     *
     * @param itemId
     *            - 道具编号（若无策划统一编号，可以自定义）
     * @param itemType
     *            - 道具类别（例如：武器、盔甲等）
     * @param itemCnt
     *            - 道具数量（符合Integer型）
     * @param reason
     *            - 主线任务、日常任务...（由游戏策划决定）
     */
    public static void get(String itemId, String itemType, int itemCnt, String reason) {
        recordGet(itemId, itemType, itemCnt, reason, null);

        if (ReportManager.initialized) {
            DebugLog.log("DCItem_get ");
        }
    }

    /**
     * 消耗道具事件-关卡中
     *
     * @param itemId
     *            - 道具编号（若无策划统一编号，可以自定义）
     * @param itemType
     *            - 道具类别（例如：武器、盔甲等）
     * @param itemCnt
     *            - 道具数量（符合Integer型）
     * @param reason
     *            - 原因（由游戏策划决定）
     * @param levelId
     *            - 关卡id
     */
    public static void consumeInLevel(String itemId, String itemType, int itemCnt, String reason, String levelId) {
        // Before initialization nothing is sent and no debug line appears; only the error from
        // recordConsume is logged.
        recordConsume(itemId, itemType, itemCnt, reason, levelId);

        if (ReportManager.initialized) {
            DebugLog.log("DCItem_consumeInLevel ");
        }
    }


    /**
     * 消耗道具事件-关卡外
     *
     * @param itemId
     *            - 道具编号（若无策划统一编号，可以自定义）
     * @param itemType
     *            - 道具类别（例如：武器、盔甲等）
     * @param itemCnt
     *            - 道具数量（符合Integer型）
     * @param reason
     *            - 原因（由游戏策划决定）
     */
    public static void consume(String itemId, String itemType, int itemCnt, String reason) {
        recordConsume(itemId, itemType, itemCnt, reason, null);

        if (ReportManager.initialized) {
            DebugLog.log("DCItem_consume ");
        }
    }

    /**
     * Example: after init, buy("sword", "", 2, 100, "gold", null) sends itemType "-", itemCnt "2",
     * virtualCurrency "100" and consumePoint "-". itemId and currencyType hold the normalized
     * "sword" and "gold".
     */
    private static void recordBuy(String itemId, String itemType, int itemCnt, long virtualCurrency, String currencyType, String consumePoint, String levelId) {
        if (!ReportManager.initialized) {
            ErrorLog.error("Invoke DCItem.buy() fail , DataEye SDK need init first!");
            return;
        }

        // Each text field ends up as either "-" or its normalized value, so these four keys are
        // always present in the map.
        String itemIdValue = TextUtils.isEmpty(itemId) ? "-" : CommonUtil.normalize(itemId);
        String itemTypeValue = TextUtils.isEmpty(itemType) ? "-" : CommonUtil.normalize(itemType);
        String currencyTypeValue = TextUtils.isEmpty(currencyType) ? "-" : CommonUtil.normalize(currencyType);
        String consumePointValue = TextUtils.isEmpty(consumePoint) ? "-" : CommonUtil.normalize(consumePoint);



        Map aData = new HashMap();
        aData.put("itemId", itemIdValue);
        aData.put("itemType", itemTypeValue);
        // int and long counts become decimal strings. A negative count is sent as it is, for
        // example "-1".
        aData.put("itemCnt", "" + itemCnt);
        aData.put("virtualCurrency", "" + virtualCurrency);
        aData.put("currencyType", currencyTypeValue);
        aData.put("consumePoint", consumePointValue);

        // Unlike the other text fields, levelId is neither normalized nor replaced with "-". It is
        // sent as given or left out.
        if (!TextUtils.isEmpty(levelId)) {
            aData.put("levelsId", levelId);
        }

        // An account level of 0 counts as unset and is left out. The null check stops this step
        // from failing when no account manager exists.
        if (AccountManager.getInstance() != null && AccountManager.getInstance().accountLevel!=0 ) {
            aData.put("accountLevel", "" + AccountManager.getInstance().accountLevel);
        }

        //Invoke DCEvent onEvent
        DCEvent.onEvent("_DESelf_ItemBuy", aData);
    }

    /**
     * Follows the same flow as recordBuy, with a reason in place of the currency and consume-point
     * fields.
     */
    private static void recordGet(String itemId, String itemType, int itemCnt, String reason, String levelId) {
        if (!ReportManager.initialized) {
            ErrorLog.error("Invoke DCItem.get() fail , DataEye SDK need init first!");
            return;
        }

        String itemIdValue = TextUtils.isEmpty(itemId) ? "-" : CommonUtil.normalize(itemId);
        String itemTypeValue = TextUtils.isEmpty(itemType) ? "-" : CommonUtil.normalize(itemType);
        String reasonValue = TextUtils.isEmpty(reason) ? "-" : CommonUtil.normalize(reason);



        Map aData = new HashMap();
        aData.put("itemId", itemIdValue);
        aData.put("itemType", itemTypeValue);
        aData.put("itemCnt", "" + itemCnt);
        aData.put("reason", reasonValue);

        if (!TextUtils.isEmpty(levelId)) {
            aData.put("levelsId", levelId);
        }

        if ((AccountManager.getInstance() != null) && (AccountManager.getInstance().accountLevel != 0 )) {
            aData.put("accountLevel", "" + AccountManager.getInstance().accountLevel);
        }

        //Invoke DCEvent onEvent
        DCEvent.onEvent("_DESelf_ItemGet", aData);
    }

    /**
     * Identical to recordGet except for the event id, so a consumption and a gain differ only in
     * that id.
     */
    private static void recordConsume(String itemId, String itemType, int itemCnt, String reason, String levelId) {
        if (!ReportManager.initialized) {
            ErrorLog.error("Invoke DCItem.consume() fail , DataEye SDK need init first!");
            return;
        }

        String itemIdValue = TextUtils.isEmpty(itemId)?"-":CommonUtil.normalize(itemId);
        String itemTypeValue = TextUtils.isEmpty(itemType) ?"-":CommonUtil.normalize(itemType);
        String reasonValue = TextUtils.isEmpty(reason)?"-": CommonUtil.normalize(reason);



        Map aData = new HashMap();
        aData.put("itemId", itemIdValue);
        aData.put("itemType", itemTypeValue);
        aData.put("itemCnt", "" + itemCnt);
        // A consumption carries no price fields; only the count and the reason describe it.
        aData.put("reason", reasonValue);

        if (!TextUtils.isEmpty(levelId)) {
            aData.put("levelsId", levelId);
        }

        if ((AccountManager.getInstance() != null) && (AccountManager.getInstance().accountLevel != 0 )) {
            aData.put("accountLevel", "" + AccountManager.getInstance().accountLevel);
        }

        //Invoke DCEvent onEvent
        DCEvent.onEvent("_DESelf_ItemUse", aData);
    }
}
