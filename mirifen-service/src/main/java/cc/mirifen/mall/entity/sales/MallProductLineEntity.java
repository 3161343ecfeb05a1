/*
 * Pairs a product-type string with a platform group id in a serializable bean. Either value may be
 * null, and the two are set independently.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;

/**
 * Mall product line entity.
 */
public class MallProductLineEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String proType;
    private Integer platformGroupId;

    public String getProType() {
        return proType;
    }

    public void setProType(String proType) {
        this.proType = proType;
    }

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

}
