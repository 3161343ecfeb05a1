/*
 * Serializable query object holding only a create time, with a plain getter and setter and no
 * default value.
 */
package cc.mirifen.mall.entity.bill;

import java.io.Serializable;
import java.util.Date;

/**
 * Mall bill result vo.
 */
public class MallBillResultVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Date createTime;

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

}
