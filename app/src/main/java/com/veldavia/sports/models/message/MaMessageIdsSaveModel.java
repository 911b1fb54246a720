/*
 * Wraps a list of MaMessageIdModel entries in a Java-serializable bean, storing and returning the
 * list reference as it is given.
 */
package com.veldavia.sports.models.message;

import java.io.Serializable;
import java.util.List;

public class MaMessageIdsSaveModel implements Serializable {
    private List<MaMessageIdModel> ids;

    public List<MaMessageIdModel> getIds() {
        return ids;
    }

    public void setIds(List<MaMessageIdModel> ids) {
        this.ids = ids;
    }
}
