// Stand-in for the weixin-popular class weixin.popular.bean.qy.tag.WxTagItem, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.qy.tag;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * The tag_group object answered by externalcontact/add_corp_tag.
 */
public class WxTagItem {

    @JSONField(name = "group_id")
    private String groupId;

    private Integer order;

    private List<TagDTO> tag;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public List<TagDTO> getTag() {
        return tag;
    }

    public void setTag(List<TagDTO> tag) {
        this.tag = tag;
    }

    public static class TagDTO {

        private String id;

        private String name;

        private Integer order;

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

        public Integer getOrder() {
            return order;
        }

        public void setOrder(Integer order) {
            this.order = order;
        }
    }
}
