/*
 * Event carrying a flag; upDateHistory is the shared flag value for refreshing.
 */
package com.yc.contract.event;

public class HistoryEvent {
    public static String upDateHistory = "刷新数据";
    public String flag;

    public HistoryEvent(String flag) {
        this.flag = flag;
    }
}
