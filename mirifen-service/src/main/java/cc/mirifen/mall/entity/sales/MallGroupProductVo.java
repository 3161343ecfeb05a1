/*
 * Serializable view of a product with its id, name and count, all held as Strings.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;

/**
 * Mall group product vo.
 */
public class MallGroupProductVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A String here, while MallGroupProductEntity holds proCount as an Integer.
     */
    private String proCount;
    private String proId;
    private String proName;

    public String getProCount() {
        return proCount;
    }

    public void setProCount(String proCount) {
        this.proCount = proCount;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

}
