/*
 * Wraps a single type name string in a serializable bean that SportsRecordModel nests.
 */
package com.veldavia.sports.models.sports;

import java.io.Serializable;

public class SportsDeviceTypeModel implements Serializable {
    private String typeName;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
