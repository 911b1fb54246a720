/*
 * Carries version data as a serializable bean: an id, a type code, a numeric code and a name, a
 * file URL and size, a patch URL and size, update logs and a force flag. Each accessor reads or
 * writes one field, with no validation and nothing derived.
 */
package com.veldavia.sports.models.app_version;

import java.io.Serializable;

/**
 * app 版本模型
 */
public class AppVersionModel implements Serializable{

    private int id;

    private String versionTypeCode;

    /**
     * Boxed, so it is null until set. Comparing it with an int unboxes it and throws
     * NullPointerException when it is null.
     */
    private Integer versionCode;

    private String versionName;

    private String url;

    private  String updateLogs;

    /**
     * Primitive longs here and in patchFileSize read as 0 when never set, so an unset size cannot
     * be told apart from a real size of zero.
     */
    private long fileSize;

    /**
     * Short rather than short, so null can be held apart from any number. This class gives its
     * values no meaning.
     */
    private Short updateForce;

    private String patchUrl;

    private long patchFileSize;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVersionTypeCode() {
        return versionTypeCode;
    }

    public void setVersionTypeCode(String versionTypeCode) {
        this.versionTypeCode = versionTypeCode;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUpdateLogs() {
        return updateLogs;
    }

    public void setUpdateLogs(String updateLogs) {
        this.updateLogs = updateLogs;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public Short getUpdateForce() {
        return updateForce;
    }

    public void setUpdateForce(Short updateForce) {
        this.updateForce = updateForce;
    }

    public String getPatchUrl() {
        return patchUrl;
    }

    public void setPatchUrl(String patchUrl) {
        this.patchUrl = patchUrl;
    }

    public long getPatchFileSize() {
        return patchFileSize;
    }

    public void setPatchFileSize(long patchFileSize) {
        this.patchFileSize = patchFileSize;
    }
}
