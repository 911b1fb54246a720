/*
 * Holds a system message's id, title, content, detail URI and send date in a mutable serializable
 * bean.
 */
package com.veldavia.sports.models.message;

import java.io.Serializable;

public class SysMessageModel implements Serializable {
    /**
     * id is a primitive long and reads 0 until set, while sendDate is a boxed Long that stays
     * null, so only the date needs a null check.
     */
    private long id;
    private String title;
    private String content;
    private String detailUri;
    private Long sendDate;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDetailUri() {
        return detailUri;
    }

    public void setDetailUri(String detailUri) {
        this.detailUri = detailUri;
    }

    public Long getSendDate() {
        return sendDate;
    }

    public void setSendDate(Long sendDate) {
        this.sendDate = sendDate;
    }
}
