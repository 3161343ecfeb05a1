// Stand-in for the weixin-popular class weixin.popular.bean.qy.FollowUserTag, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.qy;

/**
 * A tag a staff member put on the external contact.
 */
public class FollowUserTag {

    private String group_name;

    private String tag_name;

    private String tag_id;

    private Integer type;

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
