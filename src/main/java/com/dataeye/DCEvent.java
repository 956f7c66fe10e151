/*
 * Records custom analytics events by filling an EventData with a normalized event id, optional
 * attributes and a duration, then handing it to ReportManager. Instant events take their begin and
 * end times from the current clock and go straight to addEvent. Timed events go to beginEvent and
 * endEvent under a key built from the event id and, for concurrent events, a label, so a begin and
 * an end match only when both use the same id and label. The other SDK classes report through
 * onEvent too, using ids that start with "_DESelf_".
 */
package com.dataeye;

import android.text.TextUtils;

import com.dataeye.protocol.EventData;
import com.dataeye.core.AccountManager;
import com.dataeye.core.CommonUtil;
import com.dataeye.core.ReportManager;
import com.dataeye.core.DebugLog;
import com.dataeye.core.ErrorLog;

import java.util.HashMap;
import java.util.Map;

public class DCEvent {

    /**
     * 事件统计
     * 
     * @param eventId
     *            自定义事件ID
     */
    public static void onEvent(String eventId) {
        EventData data = new EventData();
        data.eventId = CommonUtil.normalize(eventId);
        // beginTime and endTime come from two separate clock reads, so they can differ by a tick.
        // Duration keeps its default here.
        data.beginTime = CommonUtil.currentTime();
        data.endTime = CommonUtil.currentTime();
        ReportManager.addEvent(data);
        // The debug line is skipped for empty ids, for internal "_DESelf_" ids sent by other SDK
        // classes, and before initialization. The event is queued in every case, because addEvent
        // is called first.
        if (!TextUtils.isEmpty(eventId) && !eventId.startsWith("_DESelf_") && ReportManager.initialized) {
            DebugLog.log("DCEvent_onEvent");
        }
    }

    /**
     * 事件统计
     * 
     * @param eventId
     *            自定义事件ID
     * @param aData
     *            自定义事件属性map
     */
    public static void onEvent(String eventId, Map aData) {
        EventData data = new EventData();
        data.eventId = CommonUtil.normalize(eventId);
        data.attributes = aData;
        data.beginTime = CommonUtil.currentTime();
        data.endTime = CommonUtil.currentTime();
        ReportManager.addEvent(data);
        if (!TextUtils.isEmpty(eventId) && !eventId.startsWith("_DESelf_") && ReportManager.initialized) {
            DebugLog.log("DCEvent_onEvent");
        }
    }

    /**
     * 带有label的事件统计
     * 
     * @param eventId
     *            自定义事件ID
     * @param label
     *            事件标签
     */
    public static void onEvent(String eventId, String label) {
        EventData data = new EventData();
        Map hashMap = new HashMap();
        // The attribute key is the raw eventId, not the normalized one, and the label is its
        // value. For example, onEvent("level up", "boss") stores {"level up": "boss"}.
        hashMap.put(eventId, label);
        data.eventId = CommonUtil.normalize(eventId);
        data.attributes = hashMap;
        data.beginTime = CommonUtil.currentTime();
        data.endTime = CommonUtil.currentTime();
        ReportManager.addEvent(data);
        if (!TextUtils.isEmpty(eventId) && !eventId.startsWith("_DESelf_") && ReportManager.initialized) {
            DebugLog.log("DCEvent_onEvent");
        }
    }

    /**
     * 带有计数的事件统计
     *
     * @param eventId
     *            自定义事件ID
     * @param count
     *            事件次数
     */
    public static void onEventCount(String eventId, int count) {
        EventData data = new EventData();
        data.eventId = CommonUtil.normalize(eventId);

        Map map = new HashMap();
        // The count is sent as the only attribute, "_DESelf_Count". For example,
        // onEventCount("click", 3) gives {"_DESelf_Count": "3"}.
        map.put("_DESelf_Count", String.valueOf(count));
        data.attributes = map;

        data.beginTime = CommonUtil.currentTime();
        data.endTime = CommonUtil.currentTime();
        ReportManager.addEvent(data);
        if (!TextUtils.isEmpty(eventId) && !eventId.startsWith("_DESelf_") && ReportManager.initialized) {
            DebugLog.log("DCEvent_onEventCount");
        }
    }

    /**
     * 带有持续时间的事件统计
     * 
     * @param eventId
     *            自定义事件ID
     * @param duration
     *            - 事件持续时长
     */
    public static void onEventDuration(String eventId, long duration) {
        EventData data = new EventData();
        data.eventId = CommonUtil.normalize(eventId);
        // The caller supplies the duration. It is not worked out from beginTime and endTime, which
        // are both set to now.
        data.duration = duration;
        data.beginTime = CommonUtil.currentTime();
        data.endTime = CommonUtil.currentTime();
        ReportManager.addEvent(data);
        if (!TextUtils.isEmpty(eventId) && !eventId.startsWith("_DESelf_") && ReportManager.initialized) {
            DebugLog.log("DCEvent_onEventDuration");
        }
    }

    public static void onEventDuration(String eventId, String label, long duration) {
        EventData data = new EventData();
        data.eventId = CommonUtil.normalize(eventId);
        data.duration = duration;
        Map hashMap = new HashMap();
        // As in the label overload of onEvent, the raw eventId is the key and the label is its
        // value.
        hashMap.put(eventId, label);
        data.attributes = hashMap;
        data.beginTime = CommonUtil.currentTime();
        data.endTime = CommonUtil.currentTime();
        ReportManager.addEvent(data);
        if (!TextUtils.isEmpty(eventId) && !eventId.startsWith("_DESelf_") && ReportManager.initialized) {
            DebugLog.log("DCEvent_onEventDuration");
        }
    }

    /**
     * 带有事件时长和事件属性的事件统计
     * 
     * @param eventId
     *            自定义事件ID
     * @param aData
     *            - 自定义事件属性Map
     * @param duration
     *            - 事件持续时长
     */
    public static void onEventDuration(String eventId, Map aData, long duration) {
        EventData data = new EventData();
        data.eventId = CommonUtil.normalize(eventId);
        data.duration = duration;
        data.attributes = aData;
        data.beginTime = CommonUtil.currentTime();
        data.endTime = CommonUtil.currentTime();
        ReportManager.addEvent(data);
        if (!TextUtils.isEmpty(eventId) && !eventId.startsWith("_DESelf_") && ReportManager.initialized) {
            DebugLog.log("DCEvent_onEventDuration");
        }
    }

    /**
     * 持续事件统计开始接口
     * 
     * @param eventId
     *            自定义事件ID
     */
    public static void onEventBegin(String eventId) {
        EventData data = new EventData();
        data.eventId = CommonUtil.normalize(eventId);
        // onEventEnd must rebuild exactly this key, "DC_Event_" plus the normalized id. Beginning
        // the same id again before it ends reuses the same key.
        ReportManager.beginEvent("DC_Event_" + data.eventId, data);
        if (!TextUtils.isEmpty(eventId) && !eventId.startsWith("_DESelf_") && ReportManager.initialized) {
            DebugLog.log("DCEvent_onEventBegin");
        }
    }

    /**
     * 持续事件统计开始接口
     * 
     * @param eventId
     *            自定义事件ID
     * @param aData
     *            自定义事件属性map
     */
    public static void onEventBegin(String eventId, Map aData) {
        EventData data = new EventData();
        data.eventId = CommonUtil.normalize(eventId);
        data.attributes = aData;
        data.duration = CommonUtil.currentTime();
        ReportManager.beginEvent("DC_Event_" + data.eventId, data);
        if (!TextUtils.isEmpty(eventId) && !eventId.startsWith("_DESelf_") && ReportManager.initialized) {
            DebugLog.log("DCEvent_onEventBegin");
        }
    }

    /**
     * 持续事件统计结束接口
     * 
     * @param eventId
     *            自定义事件ID
     */
    public static void onEventEnd(String eventId) {
        EventData data = new EventData();
        data.eventId = CommonUtil.normalize(eventId);
        // Only a begin stored under the identical key can be closed here. This one-argument end
        // pairs with the begin overloads that take no label.
        ReportManager.endEvent("DC_Event_" + data.eventId, data);
        if (!TextUtils.isEmpty(eventId) && !eventId.startsWith("_DESelf_") && ReportManager.initialized) {
            DebugLog.log("DCEvent_onEventEnd");
        }
    }

    /**
     * 持续事件统计开始接口--适用于并发事件统计
     * 
     * @param eventId
     *            自定义事件ID
     * @param aData
     *            自定义事件属性map
     * @param label
     *            区分事件的标签
     */
    public static void onEventBegin(String eventId, Map aData, String label) {
        EventData data = new EventData();
        data.eventId = CommonUtil.normalize(eventId);
        data.attributes = aData;
        // Adding the normalized label lets several instances of one event id run at once. For
        // example, id "fight" with labels "a" and "b" gives the keys "DC_Event_fight_a" and
        // "DC_Event_fight_b", for ids and labels that normalize to themselves.
        ReportManager.beginEvent("DC_Event_" + data.eventId + "_" + CommonUtil.normalize(label), data);
        if (!TextUtils.isEmpty(eventId) && !eventId.startsWith("_DESelf_") && ReportManager.initialized) {
            DebugLog.log("DCEvent_onEventBegin");
        }
    }

    /**
     * 持续事件统计结束接口--适用于并发事件统计
     * 
     * @param eventId
     *            自定义事件ID
     * @param label
     *            区分事件的标签
     */
    public static void onEventEnd(String eventId, String label) {
        EventData data = new EventData();
        data.eventId = CommonUtil.normalize(eventId);
        ReportManager.endEvent("DC_Event_" + data.eventId + "_" + CommonUtil.normalize(label), data);
        if (!TextUtils.isEmpty(eventId) && !eventId.startsWith("_DESelf_") && ReportManager.initialized) {
            DebugLog.log("DCEvent_onEventEnd");
        }
    }

    /**
     * 持续事件统计结束接口--适用于并发事件统计
     * 
     * @param eventId
     *            自定义事件ID
     * @param aData
     *            自定义事件属性map
     * @param label
     *            区分事件的标签
     */
    public static void onEventEnd(String eventId, Map aData, String label) {
        EventData data = new EventData();
        data.eventId = CommonUtil.normalize(eventId);
        // Attributes given at the end are attached to the end-side EventData. ReportManager
        // decides how they combine with those given at begin.
        data.attributes = aData;
        ReportManager.endEvent("DC_Event_" + data.eventId + "_" + CommonUtil.normalize(label), data);
        if (!TextUtils.isEmpty(eventId) && !eventId.startsWith("_DESelf_") && ReportManager.initialized) {
            DebugLog.log("DCEvent_onEventEnd");
        }
    }

    /**
     * 登录前的事件统计，只在登录后上报模式下且尚未登录时生效
     *
     * @param eventId
     *            自定义事件ID
     * @param aData
     *            自定义事件属性map
     * @param duration
     *            事件持续时长
     */
    public static void onEventBeforeLogin(String eventId, Map aData, long duration) {
        // This check tests AccountManager, not ReportManager.initialized, so it only guards
        // against a missing account manager.
        if(AccountManager.getInstance() == null){
            ErrorLog.error("Invoke DCEvent." + "onEventBeforeLogin" + "() fail , DataEye SDK need init first!");
            return ;
        }
        // The call is accepted only in after-login report mode and while no account is logged in.
        // Otherwise it is rejected with an error and nothing is queued.
        if (ReportManager.reportMode == DCReportMode.DC_AFTER_LOGIN && AccountManager.getInstance() != null && !AccountManager.getInstance().loggedIn) {
            EventData data = new EventData();
            // All such events share one internal id. The caller's id travels as the value of the
            // "_DESelf_BeforeLogin_Event" attribute, and a non-null caller map is changed in place
            // to hold that entry.
            data.eventId = "_DESelf_BeforeLogin_Event";
            if (aData == null) {
                aData = new HashMap();
                aData.put("_DESelf_BeforeLogin_Event", eventId);
            } else {
                aData.put("_DESelf_BeforeLogin_Event", eventId);
            }
            data.duration = duration;
            data.attributes = aData;
            data.beginTime = CommonUtil.currentTime();
            data.endTime = CommonUtil.currentTime();
            // The event is queued on the before-login path and flushed at once, instead of going
            // through addEvent.
            ReportManager.addBeforeLoginEvent(data);
            ReportManager.flush();
            if (!TextUtils.isEmpty(eventId) && !eventId.startsWith("_DESelf_") && ReportManager.initialized) {
                DebugLog.log("DCEvent_onEventBeforeLogin");
            }
        } else {
            ErrorLog.error("Invoke DCEvent.OnEventBeforeLogin ignored,  must invoke it  before invoke DCAccount.login");
        }
    }
}
