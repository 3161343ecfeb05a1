/*
 * Holds one image record as a serializable JavaBean with no logic. It has a path, a name, an owner
 * user id, a type id, a group id, a Short status, a Long image id and a creation Date.
 */
package cc.mirifen.mall.entity.image;

import java.io.Serializable;
import java.util.Date;

/**
 * Image entity.
 */
public class ImageEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * status is a Short, so setStatus(1) does not compile; pass (short) 1 or a Short.
     */
    private Short status;
    private String imagePath;
    private Date createTime;
    private String imageName;
    private Integer platformGroupId;
    /**
     * typeId has the same name and type as ImageTypeEntity.typeId, but nothing here joins the two.
     */
    private Integer typeId;
    private String userId;
    /**
     * imageId is a Long, unlike the Integer ids elsewhere, so setImageId(5) does not compile and
     * needs 5L.
     */
    private Long imageId;

    public Short getStatus() {
        return status;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getImageId() {
        return imageId;
    }

    public void setImageId(Long imageId) {
        this.imageId = imageId;
    }

}
