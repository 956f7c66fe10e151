/*
 * Logs a player in once the SDK is initialised, and in DC_AFTER_LOGIN mode starts the report cycle
 * that init left off.
 */
package com.dataeye;

import com.dataeye.core.AccountManager;
import com.dataeye.core.CommonUtil;
import com.dataeye.core.DebugLog;
import com.dataeye.core.ErrorLog;
import com.dataeye.core.ReportManager;

/**
 * 玩家账号接口
 */
public class DCAccount {

    /**
     * 玩家登录
     *
     * @param accountId
     *            - 账号ID
     * @param gameServer
     *            - 游戏区服
     */
    public static void login(String accountId, String gameServer) {
        // The instance exists only after ReportManager.init, and AccountManager.login cannot
        // record an account without it.
        if (AccountManager.getInstance() == null) {
            ErrorLog.error("Invoke DCAccount.login() fail , DataEye SDK need init first!");
            return;
        }
        // The id is trimmed and null becomes "", while gameServer is kept as given.
        AccountManager.login(CommonUtil.normalize(accountId), gameServer);
        // In DC_AFTER_LOGIN mode the report cycle starts here rather than at init.
        if (ReportManager.reportMode == DCReportMode.DC_AFTER_LOGIN) {
            ReportManager.start();
        }
        DebugLog.log("DCAccount_login");
    }
}
