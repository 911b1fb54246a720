/*
 * Groups four chart series for one workout: step-frequency points, the step-frequency
 * distribution, per-kilometre paces and speeds. The lists are held by reference. Setters store the
 * given list and getters hand back that same list, so edits made through either side change the
 * model.
 */
package com.veldavia.sports.models.sports;

import java.io.Serializable;
import java.util.List;

public class SportsChartDataModel implements Serializable {
    /**
     * 步频数据
     */
    private List<StepFreqModel> stepFreqs;
    /**
     * 步频分布图
     */
    private List<StepFreqDistriModel> freqDistris;
    /**
     * 配速
     */
    private List<PaceDataModel> paces;
    /**
     * 速度
     */
    private List<SpeedDataModel> speeds;

    /**
     * 步频数据
     * @return
     */
    public List<StepFreqModel> getStepFreqs() {
        return stepFreqs;
    }

    public void setStepFreqs(List<StepFreqModel> stepFreqs) {
        this.stepFreqs = stepFreqs;
    }

    /**
     * 步频分布图
     * @return
     */
    public List<StepFreqDistriModel> getFreqDistris() {
        return freqDistris;
    }

    public void setFreqDistris(List<StepFreqDistriModel> freqDistris) {
        this.freqDistris = freqDistris;
    }

    /**
     * 配速
     * @return
     */
    public List<PaceDataModel> getPaces() {
        return paces;
    }

    public void setPaces(List<PaceDataModel> paces) {
        this.paces = paces;
    }

    /**
     * 速度
     * @return
     */
    public List<SpeedDataModel> getSpeeds() {
        return speeds;
    }

    /**
     * Any of the four lists stays null until its setter runs, so readers must check before
     * iterating.
     */
    public void setSpeeds(List<SpeedDataModel> speeds) {
        this.speeds = speeds;
    }
}
