/*
 * Groups one suit with two lists of its detail lines, one of entities and one of business objects.
 * The setters keep the list references they are given, so a caller that later changes its list
 * also changes what this object returns.
 */
package cc.mirifen.apiinvoke.oms;

import java.util.List;

public class SuitVO {
    private SuitEntity suitEntity;
    private List<SuitDetailEntity> suitDetailEntities;
    private List<SuitDetailBO> suitDetailBOS;

    public List<SuitDetailBO> getSuitDetailBOS() {
        return suitDetailBOS;
    }

    public void setSuitDetailBOS(List<SuitDetailBO> suitDetailBOS) {
        this.suitDetailBOS = suitDetailBOS;
    }

    public SuitEntity getSuitEntity() {
        return suitEntity;
    }

    public void setSuitEntity(SuitEntity suitEntity) {
        this.suitEntity = suitEntity;
    }

    public List<SuitDetailEntity> getSuitDetailEntities() {
        return suitDetailEntities;
    }

    public void setSuitDetailEntities(List<SuitDetailEntity> suitDetailEntities) {
        this.suitDetailEntities = suitDetailEntities;
    }
}
