/*
 * Holds a rule description together with an Integer id and a creation time, through plain
 * accessors only.
 */
package cc.mirifen.active.entity.crowd;

import java.io.Serializable;
import java.util.Date;

/**
 * 众筹通用配置
 */
public class CrowdCommonConfigEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * An Integer, unlike the Long ids in the forum classes, so values above 2147483647 cannot be
     * held.
     */
    private Integer id;
    private Date createTime;
    /**
     * Stored as given, with no length or format check.
     */
    private String ruleDesc;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getRuleDesc() {
        return ruleDesc;
    }

    public void setRuleDesc(String ruleDesc) {
        this.ruleDesc = ruleDesc;
    }
}
