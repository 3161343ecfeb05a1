/*
 * Serializable holder for a platform id, a picture type string and a creation time, with plain
 * accessors.
 */
package cc.mirifen.mall.entity.scrollpic;

import java.io.Serializable;
import java.util.Date;

/**
 * Mall scroll pic entity.
 */
public class MallScrollPicEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer platformId;
    private String picType;
    /**
     * The Date is kept by reference, so later changes to the caller's Date object show up here
     * too.
     */
    private Date createTime;

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public String getPicType() {
        return picType;
    }

    public void setPicType(String picType) {
        this.picType = picType;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

}
