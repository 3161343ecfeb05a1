// Stand-in for the weixin-popular class weixin.popular.bean.qy.tag.TagGroupResult, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.qy.tag;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import weixin.popular.bean.BaseResult;

/**
 * Answer of externalcontact/get_corp_tag_list.
 */
public class TagGroupResult extends BaseResult {

    @JSONField(name = "tag_group")
    private List<TagGroup> tagGroupList;

    public List<TagGroup> getTagGroupList() {
        return tagGroupList;
    }

    public void setTagGroupList(List<TagGroup> tagGroupList) {
        this.tagGroupList = tagGroupList;
    }

    public static class TagGroup {

        @JSONField(name = "group_id")
        private String groupId;

        @JSONField(name = "group_name")
        private String groupName;

        /** Seconds since the epoch. */
        @JSONField(name = "create_time")
        private Long createTime;

        private Integer order;

        private boolean deleted;

        @JSONField(name = "tag")
        private List<Tag> tagList;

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

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public Integer getOrder() {
            return order;
        }

        public void setOrder(Integer order) {
            this.order = order;
        }

        public boolean isDeleted() {
            return deleted;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public List<Tag> getTagList() {
            return tagList;
        }

        public void setTagList(List<Tag> tagList) {
            this.tagList = tagList;
        }

        public static class Tag {

            private String id;

            private String name;

            /** Seconds since the epoch. */
            @JSONField(name = "create_time")
            private Long createTime;

            private Integer order;

            private boolean deleted;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Long createTime) {
                this.createTime = createTime;
            }

            public Integer getOrder() {
                return order;
            }

            public void setOrder(Integer order) {
                this.order = order;
            }

            public boolean isDeleted() {
                return deleted;
            }

            public void setDeleted(boolean deleted) {
                this.deleted = deleted;
            }
        }
    }
}
