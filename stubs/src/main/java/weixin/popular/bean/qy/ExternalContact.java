// Stand-in for the weixin-popular class weixin.popular.bean.qy.ExternalContact, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.qy;

import com.alibaba.fastjson.JSONObject;

/**
 * A WeChat Work external contact (the external_contact object of externalcontact/get).
 */
public class ExternalContact {

    private String external_userid;

    private String name;

    private String position;

    private String avatar;

    private String corp_name;

    private String corp_full_name;

    private Integer type;

    private Integer gender;

    private String unionid;

    private JSONObject external_profile;

    public String getExternal_userid() {
        return external_userid;
    }

    public void setExternal_userid(String external_userid) {
        this.external_userid = external_userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCorp_name() {
        return corp_name;
    }

    public void setCorp_name(String corp_name) {
        this.corp_name = corp_name;
    }

    public String getCorp_full_name() {
        return corp_full_name;
    }

    public void setCorp_full_name(String corp_full_name) {
        this.corp_full_name = corp_full_name;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public JSONObject getExternal_profile() {
        return external_profile;
    }

    public void setExternal_profile(JSONObject external_profile) {
        this.external_profile = external_profile;
    }
}
