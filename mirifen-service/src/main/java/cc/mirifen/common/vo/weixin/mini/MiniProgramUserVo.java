/*
 * Holds the user profile fields received from a WeChat mini program and turns them into the
 * weixin-popular User bean. Callers fill it through setters. toUser then copies each of the nine
 * fields one-to-one into a new User, mapping the names to that bean's own: gender to sex and
 * avatarUrl to headimgurl.
 */
package cc.mirifen.common.vo.weixin.mini;

import java.io.Serializable;
import weixin.popular.bean.user.User;

/**
 * User info sent by the mini program.
 */
public class MiniProgramUserVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String openId;
    private String unionId;
    private String nickName;
    /**
     * An Integer, passed unchanged to setSex, so a null gender stays null and no value is
     * translated.
     */
    private Integer gender;
    private String country;
    private String province;
    private String city;
    /**
     * Copied into the User's headimgurl property.
     */
    private String avatarUrl;
    private String language;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Copies this user info into a WeChat user.
     */
    public User toUser() {
        // A new User is made on every call, so changing the result does not affect this object.
        // User properties with no matching field here are left as a new User has them.
        User user = new User();
        user.setOpenid(openId);
        user.setUnionid(unionId);
        user.setNickname(nickName);
        user.setSex(gender);
        user.setCountry(country);
        user.setProvince(province);
        user.setCity(city);
        user.setHeadimgurl(avatarUrl);
        user.setLanguage(language);
        return user;
    }
}
