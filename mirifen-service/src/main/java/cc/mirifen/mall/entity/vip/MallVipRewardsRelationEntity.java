/*
 * Serializable link between a customer and a reward, carrying the reward id plus copies of its
 * name and type and a receipt flag. The copied name and type are plain fields, so this class does
 * not keep them in step with MallVipRewardsEntity.
 */
package cc.mirifen.mall.entity.vip;

import java.io.Serializable;

public class MallVipRewardsRelationEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Holds a String reward id, the same type as the id of MallVipRewardsEntity.
     */
    private String rewardId;
    /**
     * hasReceived is a String, not a boolean, so callers compare text values and must allow for
     * null.
     */
    private String hasReceived;
    private String customerId;
    private String id;
    private Integer platformGroupId;
    private String rewardName;
    private String rewardType;

    public String getRewardId() {
        return rewardId;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    public String getHasReceived() {
        return hasReceived;
    }

    public void setHasReceived(String hasReceived) {
        this.hasReceived = hasReceived;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }
}
