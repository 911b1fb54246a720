/*
 * Bundles a list of activities with unread counts for system and customer messages and the first
 * message of each kind. Both first messages are held as SysMessageModel, and every accessor reads
 * or writes its field directly with no checks.
 */
package com.veldavia.sports.models.message;

import com.veldavia.sports.models.activity.ActivityModel;

import java.io.Serializable;
import java.util.List;

public class MessageAndActivityModel implements Serializable {
    private List<ActivityModel> activities;
    /**
     * Both unread counts are primitive ints that default to 0, while the list and first-message
     * fields stay null until they are set.
     */
    private int sysMsgUnreadCount;
    private int customerMsgUnreadCount;
    private SysMessageModel firstSysMsg;
    /**
     * Shares the SysMessageModel type with firstSysMsg, so code that reads either field handles
     * the same shape.
     */
    private SysMessageModel firstCustomerMsg;

    public List<ActivityModel> getActivities() {
        return activities;
    }

    public void setActivities(List<ActivityModel> activities) {
        this.activities = activities;
    }

    public int getSysMsgUnreadCount() {
        return sysMsgUnreadCount;
    }

    public void setSysMsgUnreadCount(int sysMsgUnreadCount) {
        this.sysMsgUnreadCount = sysMsgUnreadCount;
    }

    public SysMessageModel getFirstSysMsg() {
        return firstSysMsg;
    }

    public void setFirstSysMsg(SysMessageModel firstSysMsg) {
        this.firstSysMsg = firstSysMsg;
    }

    public int getCustomerMsgUnreadCount() {
        return customerMsgUnreadCount;
    }

    public void setCustomerMsgUnreadCount(int customerMsgUnreadCount) {
        this.customerMsgUnreadCount = customerMsgUnreadCount;
    }

    public SysMessageModel getFirstCustomerMsg() {
        return firstCustomerMsg;
    }

    public void setFirstCustomerMsg(SysMessageModel firstCustomerMsg) {
        this.firstCustomerMsg = firstCustomerMsg;
    }
}
