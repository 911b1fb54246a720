/*
 * Holds the pieces of a share image: background, QR code and emoji image addresses as strings,
 * plus a list of comment lines. All of them are null until set.
 */
package com.veldavia.sports.models.sports;

import java.io.Serializable;
import java.util.List;

/**
 * 晒一晒
 */
public class SportsDisplayModel implements Serializable {
    /**
     * 晒图背景图URL
     */
    private String viderBgUrl;
    /**
     * 晒图评语
     */
    private List<String> comments;
    /**
     * 晒图二维码
     */
    private String qrCodeUrl;
    /**
     * 晒图emoji
     */
    private String emojiUrl;

    /**
     * 二维码图片下载地址
     * @return
     */
    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    /**
     * emoji图片下载地址
     * @return
     */
    public String getEmojiUrl() {
        return emojiUrl;
    }

    public void setEmojiUrl(String emojiUrl) {
        this.emojiUrl = emojiUrl;
    }

    /**
     * 晒图评语
     * @return
     */
    public List<String> getComments() {
        return comments;
    }

    /**
     * The list is stored as given, not copied, so later changes by the caller show through
     * getComments().
     */
    public void setComments(List<String> comments) {
        this.comments = comments;
    }

    /**
     * 晒图背景图片下载地址
     * @return
     */
    public String getViderBgUrl() {
        return viderBgUrl;
    }

    public void setViderBgUrl(String viderBgUrl) {
        // No address field is checked for format or emptiness; empty strings and null are both
        // kept as passed.
        this.viderBgUrl = viderBgUrl;
    }
}
