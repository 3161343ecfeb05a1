/*
 * Value object for one order cache item that adds a nullable batch id to the inherited item type,
 * id and quantity; toString renders all four.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;

public class MallOrderCacheInCardVo extends MallOrderCacheInItemVo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Boxed, so it stays null until set, and toString then prints it as null.
     */
    protected Integer batchId;

    public Integer getBatchId() {
        return batchId;
    }

    public void setBatchId(Integer batchId) {
        this.batchId = batchId;
    }

    @Override
    public String toString() {
        return "MallOrderCacheInCardVo{" +
                "batchId=" + batchId +
                ", itemType=" + itemType +
                ", itemId='" + itemId + '\'' +
                ", quantity=" + quantity +
                '}';
    }
}
