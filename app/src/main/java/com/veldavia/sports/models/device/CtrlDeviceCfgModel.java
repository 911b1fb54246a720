/*
 * Holds three port numbers as boxed Integers, so any port is null until it is set. The class
 * stores and returns them without range checks.
 */
package com.veldavia.sports.models.device;

import java.io.Serializable;

/**
 * 控制设备配置实体
 */
public class CtrlDeviceCfgModel implements Serializable {

    private Integer dispUpPort;

    private Integer dispDownPort;

    private Integer doorPort;

    public Integer getDispUpPort() {
        return dispUpPort;
    }

    public void setDispUpPort(Integer dispUpPort) {
        this.dispUpPort = dispUpPort;
    }

    public Integer getDispDownPort() {
        return dispDownPort;
    }

    public void setDispDownPort(Integer dispDownPort) {
        this.dispDownPort = dispDownPort;
    }

    public Integer getDoorPort() {
        return doorPort;
    }

    public void setDoorPort(Integer doorPort) {
        this.doorPort = doorPort;
    }
}
