/*
 * Task categories whose numeric ids DCTask reports as "taskType".
 */
package com.dataeye;

public enum DCTaskType {
    DC_GuideLine(1, "新手任务"), DC_MainLine(2, "主线任务"), DC_BranchLine(3,
            "支线任务"), DC_Daily(4, "日常任务"), DC_Activity(5, "活动任务"), DC_Other(6,
            "其他任务");

    int id;

    public int val() {
        return id;
    }

    // 构造器默认也只能是private, 从而保证构造函数只能在内部使用
    DCTaskType(int id, String desc) {
        this.id = id;
    }

    /**
     * Maps a numeric id back to its type. Any id outside 1 to 5 gives DC_Other, so typeId2Type(0)
     * and typeId2Type(6) both return DC_Other.
     */
    public static DCTaskType typeId2Type(int id) {
        switch (id) {
            case 1:
                return DC_GuideLine;
            case 2:
                return DC_MainLine;
            case 3:
                return DC_BranchLine;
            case 4:
                return DC_Daily;
            case 5:
                return DC_Activity;
            case 6:
                return DC_Other;
            default:
                return DC_Other;
        }
    }
}
