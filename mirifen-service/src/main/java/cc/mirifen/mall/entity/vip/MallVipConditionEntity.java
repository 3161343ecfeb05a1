/*
 * Serializable record of one level setting: a numeric level and its name, a bind code, an ordering
 * number, the platform group it belongs to, and a period given as a count plus a unit code. The
 * accessors only store and return values.
 */
package cc.mirifen.mall.entity.vip;

import java.io.Serializable;

public class MallVipConditionEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Integer, the same type as level in MallVipEntity and MallVipRewardsEntity, so records can be
     * matched by level without conversion.
     */
    private Integer level;
    private String id;
    private Integer orderNum;
    private String levelName;
    private String bindCode;
    private Integer platformGroupId;
    /**
     * The period and periodUnit pair also appears on MallVipTimeEntity with the same types, so
     * values can be copied straight across. Both are boxed, so either may be null.
     */
    private Integer period;
    private Integer periodUnit;

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public Integer getPeriodUnit() {
        return periodUnit;
    }

    public void setPeriodUnit(Integer periodUnit) {
        this.periodUnit = periodUnit;
    }
}
