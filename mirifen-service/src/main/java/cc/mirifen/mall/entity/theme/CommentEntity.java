/*
 * Holds comment content and an image URL, the poster's userId, userName and userImage, a contact
 * name and phone, a provice/city/area/address location, a source, and creation and update times.
 * Every field is a private slot with a plain getter and setter, so the object is filled and read
 * entirely through those calls, with no validation or derived values.
 */
package cc.mirifen.mall.entity.theme;

import java.io.Serializable;
import java.util.Date;

/**
 * Comment entity.
 */
public class CommentEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String address;
    private String oneId;
    private String area;
    private String city;
    private String content;
    /**
     * Boxed Integer left null until set; comparing ids with == compares references, so two Integer
     * 200 values can differ under == while equals returns true.
     */
    private Integer id;
    private String imageUrl;
    private String name;
    private String phone;
    /**
     * Like city, area and address, stored as free text with no check that the four location fields
     * agree.
     */
    private String provice;
    private String source;
    private String userId;
    private String userImage;
    private String userName;
    private Date createTime;
    private Date updateTime;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOneId() {
        return oneId;
    }

    public void setOneId(String oneId) {
        this.oneId = oneId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stored exactly as passed, including null or an empty string; no format is enforced.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvice() {
        return provice;
    }

    public void setProvice(String provice) {
        this.provice = provice;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Both timestamps are java.util.Date objects kept by reference; setting createTime does not
     * touch updateTime, so callers maintain each one themselves.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

}
