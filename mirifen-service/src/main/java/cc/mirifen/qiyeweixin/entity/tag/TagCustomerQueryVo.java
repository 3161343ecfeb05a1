/*
 * Query parameters for customers under one tag: it adds a tag identifier to the criteria inherited
 * from QueryVo.
 */
package cc.mirifen.qiyeweixin.entity.tag;

import cc.mirifen.active.vo.QueryVo;

import java.io.Serializable;

public class TagCustomerQueryVo  extends QueryVo implements Serializable {

    private static final long serialVersionUID = 1607024355L;

    private String wxTagId;

    public String getWxTagId() {
        return wxTagId;
    }

    public void setWxTagId(String wxTagId) {
        this.wxTagId = wxTagId;
    }
}
