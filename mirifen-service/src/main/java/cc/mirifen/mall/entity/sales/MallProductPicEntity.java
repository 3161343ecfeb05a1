/*
 * Holds one product picture record as a serializable bean that only stores values. It is linked to
 * a product by the proId string. The address, name and extension fields and the full relative URL
 * are all set separately, so no getter builds one from the others. Type codes and sort position
 * are nullable Integers.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;
import java.util.Date;

/**
 * Mall product pic entity.
 */
public class MallProductPicEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Not derived from picAddr, picName or expName, so it keeps whatever value was last set even
     * after those change.
     */
    private String fullRelativeUrl;
    private Integer picType;
    /**
     * A String matching the product bean's proId type, so pictures are found by equals on this
     * value. Nothing here checks the product exists.
     */
    private String proId;
    private Integer groupType;
    private String expName;
    private String picAddr;
    private String picId;
    /**
     * Nullable, so ordering pictures by it needs explicit handling of null before unboxing.
     */
    private Integer sort;
    private Date createTime;
    private String picName;

    public String getFullRelativeUrl() {
        return fullRelativeUrl;
    }

    public void setFullRelativeUrl(String fullRelativeUrl) {
        this.fullRelativeUrl = fullRelativeUrl;
    }

    public Integer getPicType() {
        return picType;
    }

    public void setPicType(Integer picType) {
        this.picType = picType;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public Integer getGroupType() {
        return groupType;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }

    public String getExpName() {
        return expName;
    }

    public void setExpName(String expName) {
        this.expName = expName;
    }

    public String getPicAddr() {
        return picAddr;
    }

    public void setPicAddr(String picAddr) {
        this.picAddr = picAddr;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

}
