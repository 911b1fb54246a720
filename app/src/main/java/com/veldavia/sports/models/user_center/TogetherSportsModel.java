/*
 * Serializable bean for one user entry: nick name, photo URL, sex code, seconds, user id and age,
 * each stored as given.
 */
package com.veldavia.sports.models.user_center;

import java.io.Serializable;

public class TogetherSportsModel implements Serializable {
    private String nickName;
    private String photoUrl;
    /**
     * All fields are boxed, so each may be null, and sex is a Short whose codes are not defined
     * here.
     */
    private Short sex;
    private Long seconds;
    private Long userId;
    private Integer age;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public Short getSex() {
        return sex;
    }

    public void setSex(Short sex) {
        this.sex = sex;
    }

    public Long getSeconds() {
        return seconds;
    }

    public void setSeconds(Long seconds) {
        this.seconds = seconds;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }
}
