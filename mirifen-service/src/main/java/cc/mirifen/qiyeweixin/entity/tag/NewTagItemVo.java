/*
 * The shape of one tag group with its new tags. group_id and group_name identify the group, and
 * each nested Tag gives a name and a conditionType. Both levels are plain serializable beans with
 * nullable fields.
 */
package cc.mirifen.qiyeweixin.entity.tag;

import java.io.Serializable;
import java.util.List;

public class NewTagItemVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<Tag> tag;
    /**
     * The accessors keep the underscore (getGroup_id, getGroup_name), so bean-based mappers see
     * the property names group_id and group_name rather than camel case.
     */
    private String group_id;
    private String group_name;

    public List<Tag> getTag() {
        return tag;
    }

    public void setTag(List<Tag> tag) {
        this.tag = tag;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public static class Tag implements Serializable {
        private static final long serialVersionUID = 1L;

        private String name;
        /**
         * A boxed Integer code for each tag, so one tag may leave it null.
         */
        private Integer conditionType;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getConditionType() {
            return conditionType;
        }

        public void setConditionType(Integer conditionType) {
            this.conditionType = conditionType;
        }
    }
}
