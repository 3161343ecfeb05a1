/*
 * Holds two nullable Integers, kpiNum and orgType, as a serializable bean with paired accessors.
 * There are no defaults, checks or links between the two values.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;

public class OrgKpiScoreRelEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer kpiNum;
    private Integer orgType;

    public Integer getKpiNum() {
        return kpiNum;
    }

    public void setKpiNum(Integer kpiNum) {
        this.kpiNum = kpiNum;
    }

    public Integer getOrgType() {
        return orgType;
    }

    public void setOrgType(Integer orgType) {
        this.orgType = orgType;
    }
}
