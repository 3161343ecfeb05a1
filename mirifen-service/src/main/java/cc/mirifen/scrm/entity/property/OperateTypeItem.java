/*
 * Serializable pair of boxed integers, moreParam and timeTypeId. timeTypeId has the same type as
 * TimeTypeItem.id, so the two can be compared with equals after null checks.
 */
package cc.mirifen.scrm.entity.property;

import java.io.Serializable;

public class OperateTypeItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer moreParam;
    private Integer timeTypeId;

    public Integer getMoreParam() {
        return moreParam;
    }

    public void setMoreParam(Integer moreParam) {
        this.moreParam = moreParam;
    }

    public Integer getTimeTypeId() {
        return timeTypeId;
    }

    public void setTimeTypeId(Integer timeTypeId) {
        this.timeTypeId = timeTypeId;
    }
}
