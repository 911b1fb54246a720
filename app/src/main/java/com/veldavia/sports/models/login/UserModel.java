/*
 * Aggregates a user's identity, login token, profile fields and several nested models (body
 * parameters, balance, deposit, equity card) into one mutable serializable bean. Setters replace
 * references without validation or copying, and getters return them as stored.
 * ThirdPartyLoginResultModel and ThirdPartyUserDataModel embed it, so serializing either one also
 * writes this object and each non-null nested model it points to.
 */
package com.veldavia.sports.models.login;

import com.veldavia.sports.models.balance.BalanceModel;
import com.veldavia.sports.models.deposit.DepositModel;
import com.veldavia.sports.models.report.BodyParamsModel;

import java.io.Serializable;

public class UserModel implements Serializable {
    /**
     * Every field is boxed or a reference, so each one is null until set. Callers unboxing id,
     * sex, remainScore or score must check for null first.
     */
    private Long id;
    private String mobile;
    /**
     * The login token is held as a plain String and is written out with the rest of the object
     * whenever it is serialized.
     */
    private String loginToken;
    private String userName;
    private String photoUrl;
    private Short sex;
    private String idCardNo;
    private String realName;
    private BodyParamsModel bodyParams;
    private BalanceModel balance;
    private DepositModel deposit;
    /**
     * Null when no equity card has been set. The nested card's own fields are also boxed and may
     * be null as well.
     */
    private UserEquityCardModel userEquityCardModel;
    private String buyEquityCardUrl;
    /**
     * remainScore and score are separate boxed counters. Nothing here ties one to the other or
     * keeps remainScore at or below score.
     */
    private Integer remainScore;
    private Integer score;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public BodyParamsModel getBodyParams() {
        return bodyParams;
    }

    public void setBodyParams(BodyParamsModel bodyParams) {
        this.bodyParams = bodyParams;
    }

    public BalanceModel getBalance() {
        return balance;
    }

    public void setBalance(BalanceModel balance) {
        this.balance = balance;
    }

    public DepositModel getDeposit() {
        return deposit;
    }

    public void setDeposit(DepositModel deposit) {
        this.deposit = deposit;
    }

    public UserEquityCardModel getUserEquityCardModel() {
        return userEquityCardModel;
    }

    public void setUserEquityCardModel(UserEquityCardModel userEquityCardModel) {
        this.userEquityCardModel = userEquityCardModel;
    }

    public String getBuyEquityCardUrl() {
        return buyEquityCardUrl;
    }

    public void setBuyEquityCardUrl(String buyEquityCardUrl) {
        this.buyEquityCardUrl = buyEquityCardUrl;
    }

    public Integer getRemainScore() {
        return remainScore;
    }

    public void setRemainScore(Integer remainScore) {
        this.remainScore = remainScore;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }
}
