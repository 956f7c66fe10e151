/*
 * Report-mode values compared with ReportManager.reportMode, for example in onEventBeforeLogin.
 */
package com.dataeye;

public class DCReportMode {

    public static final int DC_DEFAULT = 1; //在init后立即上报

    public static final int DC_AFTER_LOGIN = 2;//在游戏的登录事件后，初始化上报

}
