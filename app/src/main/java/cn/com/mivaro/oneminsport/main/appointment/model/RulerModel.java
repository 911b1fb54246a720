/*
 * One booked period for a device: start and end hour and minute, a label and the device number;
 * reset copies all six fields from another model into this one.
 */
package cn.com.mivaro.oneminsport.main.appointment.model;

public class RulerModel {
    public int startHour;
    public int startMin;
    public int endHour;
    public int endMin;
    public String drawText;
    public String deviceNo;

    public void reset(RulerModel rulerModel) {
        this.startHour = rulerModel.startHour;
        this.startMin = rulerModel.startMin;
        this.endHour = rulerModel.endHour;
        this.endMin = rulerModel.endMin;
        this.drawText = rulerModel.drawText;
        this.deviceNo = rulerModel.deviceNo;
    }
}
