/*
 * Holds one follower profile: openId and unionId, city, country and province, headImgurl, nickName
 * in two forms, platformId, qrScene as a number and as a string, remark, sex, status, subscribe
 * with its scene and time, and create and update times. All nineteen fields are private and
 * exposed through plain getters and setters that store and return values exactly as given.
 */
package cc.mirifen.mall.entity.weixin;

import java.io.Serializable;
import java.util.Date;

/**
 * Wei xin open id entity.
 */
public class WeiXinOpenIdEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * openId and unionId are separate Strings that the bean never links, and either may be null.
     */
    private String openId;
    private String city;
    private String country;
    /**
     * createTime and updateTime change only through their setters, and the bean never stamps
     * either one itself.
     */
    private Date createTime;
    private String headImgurl;
    private String nickName;
    /**
     * nickName and nickNameEmoji are independent, so setting one leaves the other unchanged and a
     * caller needing both in step must set both.
     */
    private String nickNameEmoji;
    private Integer platformId;
    private String province;
    /**
     * qrScene and qrSceneStr are stored separately as Integer and String with no conversion
     * between them; for example, setting qrScene to 5 leaves qrSceneStr as it was.
     */
    private Integer qrScene;
    private String qrSceneStr;
    private String remark;
    /**
     * sex, status and subscribe are boxed Integers whose codes are not defined here, and each is
     * null until set.
     */
    private Integer sex;
    private Integer status;
    private Integer subscribe;
    /**
     * subscribeScene is a String while qrScene is an Integer, so the two scene values cannot be
     * compared directly.
     */
    private String subscribeScene;
    private Date subscribeTime;
    private String unionId;
    /**
     * Nothing in the bean keeps updateTime at or after createTime, because each is stored as
     * passed.
     */
    private Date updateTime;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getHeadImgurl() {
        return headImgurl;
    }

    public void setHeadImgurl(String headImgurl) {
        this.headImgurl = headImgurl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickNameEmoji() {
        return nickNameEmoji;
    }

    public void setNickNameEmoji(String nickNameEmoji) {
        this.nickNameEmoji = nickNameEmoji;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public Integer getQrScene() {
        return qrScene;
    }

    public void setQrScene(Integer qrScene) {
        this.qrScene = qrScene;
    }

    public String getQrSceneStr() {
        return qrSceneStr;
    }

    public void setQrSceneStr(String qrSceneStr) {
        this.qrSceneStr = qrSceneStr;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(Integer subscribe) {
        this.subscribe = subscribe;
    }

    public String getSubscribeScene() {
        return subscribeScene;
    }

    public void setSubscribeScene(String subscribeScene) {
        this.subscribeScene = subscribeScene;
    }

    public Date getSubscribeTime() {
        return subscribeTime;
    }

    public void setSubscribeTime(Date subscribeTime) {
        this.subscribeTime = subscribeTime;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

}
