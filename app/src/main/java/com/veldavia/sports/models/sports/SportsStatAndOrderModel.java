/*
 * Serializable bean that pairs one session's figures with its order: store and sports ids, begin
 * time, store name, minute counts, defeat percent, order index, km, kcal, a food list and the
 * order form. It only stores and returns these values and derives nothing from them.
 */
package com.veldavia.sports.models.sports;

import com.veldavia.sports.models.order_form.OrderFormModel;

import java.io.Serializable;
import java.util.List;

public class SportsStatAndOrderModel implements Serializable {
    /**
     * Java serialization of this bean succeeds only if the held OrderFormModel and each FoodModel
     * in foods are serializable too; otherwise writeObject throws NotSerializableException.
     */
    private OrderFormModel orderForm;
    /**
     * The ids and the begin time are boxed and may be null; the counts, percent, index, km and
     * kcal are primitives that read as zero when never set.
     */
    private Long storeId;
    private Long sportsId;
    private Long beginTime;
    private String storeName;
    private int totalMins;
    private int thisMins;
    private int defeatPercent;
    private long orderIndex;
    private float km;
    private float kcal;
    /**
     * The list is stored by reference, so a caller that changes it after setFoods changes what
     * getFoods returns.
     */
    private List<FoodModel> foods;

    public OrderFormModel getOrderForm() {
        return orderForm;
    }

    public void setOrderForm(OrderFormModel orderForm) {
        this.orderForm = orderForm;
    }

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public Long getSportsId() {
        return sportsId;
    }

    public void setSportsId(Long sportsId) {
        this.sportsId = sportsId;
    }

    public Long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getTotalMins() {
        return totalMins;
    }

    public void setTotalMins(int totalMins) {
        this.totalMins = totalMins;
    }

    public int getThisMins() {
        return thisMins;
    }

    public void setThisMins(int thisMins) {
        this.thisMins = thisMins;
    }

    public int getDefeatPercent() {
        return defeatPercent;
    }

    public void setDefeatPercent(int defeatPercent) {
        this.defeatPercent = defeatPercent;
    }

    public long getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(long orderIndex) {
        this.orderIndex = orderIndex;
    }

    public float getKm() {
        return km;
    }

    public void setKm(float km) {
        this.km = km;
    }

    public float getKcal() {
        return kcal;
    }

    public void setKcal(float kcal) {
        this.kcal = kcal;
    }

    public List<FoodModel> getFoods() {
        return foods;
    }

    public void setFoods(List<FoodModel> foods) {
        this.foods = foods;
    }
}
