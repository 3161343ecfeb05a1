/*
 * Read-side text for one tag. Its conditionTypeName, statusName, tagGroupName and tagTypeName
 * fields carry display strings rather than codes, and userNum carries a user count. Those names
 * are set by whoever fills the bean, as TagRuleService does for rules, and not by this class.
 */
package cc.mirifen.qiyeweixin.entity.tag;

import java.io.Serializable;

public class TagItemVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String conditionTypeName;
    private String statusName;
    private String tagGroupName;
    private String tagTypeName;
    /**
     * A boxed count, so null means it was not filled, which is different from 0.
     */
    private Integer userNum;

    public String getConditionTypeName() {
        return conditionTypeName;
    }

    public void setConditionTypeName(String conditionTypeName) {
        this.conditionTypeName = conditionTypeName;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getTagGroupName() {
        return tagGroupName;
    }

    public void setTagGroupName(String tagGroupName) {
        this.tagGroupName = tagGroupName;
    }

    public String getTagTypeName() {
        return tagTypeName;
    }

    public void setTagTypeName(String tagTypeName) {
        this.tagTypeName = tagTypeName;
    }

    public Integer getUserNum() {
        return userNum;
    }

    public void setUserNum(Integer userNum) {
        this.userNum = userNum;
    }
}
