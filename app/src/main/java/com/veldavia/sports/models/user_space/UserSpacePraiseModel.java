/*
 * Records one like in a user's space: who liked, whose space it is, the liked comment or image,
 * the like type and the date. All fields are boxed, so any of them can be null, and the class only
 * stores and returns values without checking that they agree.
 */
package com.veldavia.sports.models.user_space;

import java.io.Serializable;

public class UserSpacePraiseModel implements Serializable {
    // 编号(ID)
    private Long id;
    // 点赞用户ID(操作用户ID)
    private Long userId;
    // 空间之主据userID
    private Long spaceUserId;
    // 点赞评论ID
    private Long commentId;
    // 点赞图片ID
    private Long imageId;
    // 点赞类型
    private Short praiseType;
    // 点赞日期
    private Long praiseDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getSpaceUserId() {
        return spaceUserId;
    }

    public void setSpaceUserId(Long spaceUserId) {
        this.spaceUserId = spaceUserId;
    }

    public Long getCommentId() {
        return commentId;
    }

    public void setCommentId(Long commentId) {
        this.commentId = commentId;
    }

    public Long getImageId() {
        return imageId;
    }

    public void setImageId(Long imageId) {
        this.imageId = imageId;
    }

    /**
     * A Short, so it holds -32768 to 32767 or null, and this class gives no meaning to particular
     * values.
     */
    public Short getPraiseType() {
        return praiseType;
    }

    public void setPraiseType(Short praiseType) {
        this.praiseType = praiseType;
    }

    public Long getPraiseDate() {
        return praiseDate;
    }

    public void setPraiseDate(Long praiseDate) {
        this.praiseDate = praiseDate;
    }
}
