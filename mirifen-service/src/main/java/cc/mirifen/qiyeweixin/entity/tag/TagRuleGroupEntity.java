/*
 * A rule group. Its Integer id is what TagRuleEntity.ruleGroupId points to, and it also carries a
 * groupName, an Integer tagId and a conditionType code.
 */
package cc.mirifen.qiyeweixin.entity.tag;

import java.io.Serializable;

public class TagRuleGroupEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer tagId;
    private Integer conditionType;
    private String groupName;
    /**
     * The key used by selectByPrimaryKey in TagRuleService.getList. Its groupName becomes the
     * rule's ruleGroupName there.
     */
    private Integer id;

    public Integer getTagId() {
        return tagId;
    }

    public void setTagId(Integer tagId) {
        this.tagId = tagId;
    }

    public Integer getConditionType() {
        return conditionType;
    }

    public void setConditionType(Integer conditionType) {
        this.conditionType = conditionType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
