// Stand-in for the weixin-popular class weixin.popular.bean.qy.FollowUser, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.qy;

import java.util.List;

/**
 * A staff member who added the external contact (one follow_user entry of externalcontact/get).
 */
public class FollowUser {

    private String userid;

    private String remark;

    private String description;

    /** Seconds since the epoch. */
    private Long createtime;

    private List<FollowUserTag> tags;

    private String remark_corp_name;

    private List<String> remark_mobiles;

    private Integer add_way;

    private String state;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Long createtime) {
        this.createtime = createtime;
    }

    public List<FollowUserTag> getTags() {
        return tags;
    }

    public void setTags(List<FollowUserTag> tags) {
        this.tags = tags;
    }

    public String getRemark_corp_name() {
        return remark_corp_name;
    }

    public void setRemark_corp_name(String remark_corp_name) {
        this.remark_corp_name = remark_corp_name;
    }

    public List<String> getRemark_mobiles() {
        return remark_mobiles;
    }

    public void setRemark_mobiles(List<String> remark_mobiles) {
        this.remark_mobiles = remark_mobiles;
    }

    public Integer getAdd_way() {
        return add_way;
    }

    public void setAdd_way(Integer add_way) {
        this.add_way = add_way;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
