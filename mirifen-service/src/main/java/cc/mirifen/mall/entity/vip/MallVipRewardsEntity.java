/*
 * Serializable definition of a reward for one level in a platform group: a name, a type code and a
 * free-form data string, each kept as set.
 */
package cc.mirifen.mall.entity.vip;

import java.io.Serializable;

public class MallVipRewardsEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * An opaque String; any structure inside it is interpreted by callers, not by this class.
     */
    private String rewardData;
    private String rewardType;
    private String id;
    private String rewardName;
    private Integer platformGroupId;
    /**
     * Integer, the same type as level in MallVipConditionEntity, so rewards can be matched to
     * level settings directly.
     */
    private Integer level;

    public String getRewardData() {
        return rewardData;
    }

    public void setRewardData(String rewardData) {
        this.rewardData = rewardData;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }
}
