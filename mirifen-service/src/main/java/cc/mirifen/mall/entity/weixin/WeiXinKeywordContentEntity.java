/*
 * Links a keyworldId to an execType code and its execTypeValue string, with a status and a
 * createTime, as a mutable bean.
 */
package cc.mirifen.mall.entity.weixin;

import java.io.Serializable;
import java.util.Date;

/**
 * Wei xin keyword content entity.
 */
public class WeiXinKeywordContentEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * execType and execTypeValue are set independently, and nothing keeps them consistent.
     */
    private Integer execType;
    /**
     * The bean property name follows the accessors getKeyworldId and setKeyworldId, so renaming
     * the field alone does not change the property.
     */
    private Integer keyworldId;
    private String execTypeValue;
    private Integer status;
    private Date createTime;

    public Integer getExecType() {
        return execType;
    }

    public void setExecType(Integer execType) {
        this.execType = execType;
    }

    public Integer getKeyworldId() {
        return keyworldId;
    }

    public void setKeyworldId(Integer keyworldId) {
        this.keyworldId = keyworldId;
    }

    public String getExecTypeValue() {
        return execTypeValue;
    }

    public void setExecTypeValue(String execTypeValue) {
        this.execTypeValue = execTypeValue;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

}
