/*
 * Serializable holder of a single boxed sort position, which is null until set.
 */
package cc.mirifen.scrm.entity.property;

import java.io.Serializable;

public class DataTypeFunItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer sort;

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}
