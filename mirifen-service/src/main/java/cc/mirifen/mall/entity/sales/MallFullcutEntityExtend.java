/*
 * Extends the full-cut entity with a nullable free-shipping flag. The fixed serialVersionUID keeps
 * the serialized form's version stable.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;

public class MallFullcutEntityExtend extends MallFullcutEntity implements Serializable {
    private Integer isFreeFreight; //是否包邮

    public Integer getIsFreeFreight() {
        return isFreeFreight;
    }

    public void setIsFreeFreight(Integer isFreeFreight) {
        this.isFreeFreight = isFreeFreight;
    }

    private static final long serialVersionUID = 1607024355L;
}
