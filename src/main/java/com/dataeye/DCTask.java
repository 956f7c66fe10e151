/*
 * Tracks game tasks as a pair of internal events. begin sends an instant _DESelf_TaskBegin event
 * and opens a timed _DESelf_TaskEnd event labeled with the task id. complete or fail then closes
 * that timed event with result "1" or "0". Matching depends on begin and the end calls normalizing
 * the task id the same way, so the same id must be passed to both.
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

public class DCTask {

    /**
     * 任务开始事件
     *
     * @param taskId
     *            - 任务编号（若无策划统一编号，可以自定义）
     * @param taskType
     *            - 主线任务、日常任务...（由游戏策划决定）
     */
    public static void begin(String taskId, DCTaskType taskType) {
        // The guard tests whether the account manager exists, not ReportManager.initialized.
        if (AccountManager.getInstance() == null) {
            ErrorLog.error("Invoke DCTask.begin() fail , DataEye SDK need init first!");
            return;
        }

        Map aData = new HashMap();
        // Empty ids become "-". All tasks begun without an id therefore share one pending timed
        // event, and any end call without an id closes it.
        taskId = TextUtils.isEmpty(taskId) ? "-" : CommonUtil.normalize(taskId);
        aData.put("taskId", taskId);
        // taskType must not be null here; the int overload below always supplies one.
        aData.put("taskType", "" + taskType.val());

        if ((AccountManager.getInstance() != null) && (AccountManager.getInstance().accountLevel != 0) ) {
            aData.put("level", "" + AccountManager.getInstance().accountLevel);
        }

        // The same map object is passed to both events.
        DCEvent.onEvent("_DESelf_TaskBegin", aData);
        DCEvent.onEventBegin("_DESelf_TaskEnd", aData, taskId);

        if (ReportManager.initialized) {
            DebugLog.log("DCTask_begin");
        }
    }

    /**
     * Unknown type ids fall back to DC_Other. For example, begin("t1", 9) reports taskType "6".
     */
    public static void begin(String taskId, int taskType) {
        begin(taskId, DCTaskType.typeId2Type(taskType));
    }

    /**
     * 任务完成事件
     *
     * @param taskId
     *            - 任务编号（若无策划统一编号，可以自定义）
     */
    public static void complete(String taskId) {
        if (AccountManager.getInstance() == null) {
            ErrorLog.error("Invoke DCTask.complete() fail , DataEye SDK need init first!");
            return;
        }
        taskId = TextUtils.isEmpty(taskId) ? "-" : CommonUtil.normalize(taskId);
        Map aData = new HashMap();
        aData.put("taskId", taskId);
        aData.put("result", "1");

        if ((AccountManager.getInstance() != null) && (AccountManager.getInstance().accountLevel != 0)) {
            aData.put("level", "" + AccountManager.getInstance().accountLevel);
        }

        // Closes the timed event that begin opened under the same label. If no begin was made for
        // this id, ReportManager.endEvent decides what happens.
        DCEvent.onEventEnd("_DESelf_TaskEnd", aData, taskId);

        if (ReportManager.initialized) {
            DebugLog.log("DCTask_complete");
        }
    }

    /**
     * 任务失败事件
     *
     * @param taskId
     *            - 任务编号（若无策划统一编号，可以自定义）
     * @param reason
     *            - 原因（由游戏策划决定）
     */
    public static void fail(String taskId, String reason) {
        if (AccountManager.getInstance() == null) {
            ErrorLog.error("Invoke DCTask.fail() fail , DataEye SDK need init first!");
            return;
        }
        taskId = TextUtils.isEmpty(taskId) ? "-" : CommonUtil.normalize(taskId);
        reason = TextUtils.isEmpty(reason) ? "-" : CommonUtil.normalize(reason);

        Map aData = new HashMap();
        aData.put("taskId", taskId);
        aData.put("result", "0");
        aData.put("reason", reason);

        if ((AccountManager.getInstance() != null) && (AccountManager.getInstance().accountLevel != 0)) {
            aData.put("level", "" + AccountManager.getInstance().accountLevel);
        }

        DCEvent.onEventEnd("_DESelf_TaskEnd", aData, taskId);

        if (ReportManager.initialized) {
            DebugLog.log("DCTask_fail");
        }
    }

}
