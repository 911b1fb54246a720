/*
 * Bundles a device number with the name and full text content of one log file, all three as
 * Strings set through plain accessors. The content is a single String, so the whole file is held
 * in memory at once.
 */
package com.veldavia.sports.models.treadmill;

import java.io.Serializable;

public class LogFileModel implements Serializable {
    //设备号
    private String deviceNo;
    //LOG文件名
    private String logFileName;
    //LOG文件内容
    private String content;

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getLogFileName() {
        return logFileName;
    }

    public void setLogFileName(String logFileName) {
        this.logFileName = logFileName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
