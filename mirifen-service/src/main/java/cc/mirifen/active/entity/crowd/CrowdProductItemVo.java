/*
 * Pairs an activity name and a product name with a full CrowdFundingEntity, so both display names
 * travel together with the campaign record. Since that entity is itself Serializable, the whole
 * item serializes, embedded entity included.
 */
package cc.mirifen.active.entity.crowd;

import java.io.Serializable;

public class CrowdProductItemVo implements Serializable {
    private String activeName;
    private String proName;
    private CrowdFundingEntity crowdFundingEntity;

    public String getActiveName() {
        return activeName;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public CrowdFundingEntity getCrowdFundingEntity() {
        return crowdFundingEntity;
    }

    public void setCrowdFundingEntity(CrowdFundingEntity crowdFundingEntity) {
        this.crowdFundingEntity = crowdFundingEntity;
    }
}
