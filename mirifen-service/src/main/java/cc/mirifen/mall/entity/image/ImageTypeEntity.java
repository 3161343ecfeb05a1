/*
 * Holds one image type record as a serializable JavaBean. It has a name, a path, an Integer file
 * type, an Integer status, a creation Date and an Integer typeId.
 */
package cc.mirifen.mall.entity.image;

import java.io.Serializable;
import java.util.Date;

/**
 * Image type entity.
 */
public class ImageTypeEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String typeName;
    private String typePath;
    private Integer fileType;
    private Integer status;
    /**
     * setTypeCreateTime keeps the caller's Date object itself, so later changes to that Date show
     * through the getter.
     */
    private Date typeCreateTime;
    /**
     * ImageEntity has an Integer typeId of the same name; neither class refers to the other.
     */
    private Integer typeId;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypePath() {
        return typePath;
    }

    public void setTypePath(String typePath) {
        this.typePath = typePath;
    }

    public Integer getFileType() {
        return fileType;
    }

    public void setFileType(Integer fileType) {
        this.fileType = fileType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getTypeCreateTime() {
        return typeCreateTime;
    }

    public void setTypeCreateTime(Date typeCreateTime) {
        this.typeCreateTime = typeCreateTime;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

}
