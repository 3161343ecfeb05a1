/*
 * A tag group for display. It holds a String groupId and groupName with a list of TagItem entries,
 * each of which is only a String tagId and a tagName. The list is held by reference, so changes to
 * the caller's list show through this bean.
 */
package cc.mirifen.qiyeweixin.entity.tag;

import java.io.Serializable;
import java.util.List;

public class TagGroupVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String groupId;
    private String groupName;
    private List<TagItem> tagList;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<TagItem> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagItem> tagList) {
        this.tagList = tagList;
    }

    /**
     * A nested static class, so it can be built and serialized without an enclosing TagGroupVo.
     */
    public static class TagItem implements Serializable {
        private static final long serialVersionUID = 1L;

        private String tagId;
        private String tagName;

        public String getTagId() {
            return tagId;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }
}
