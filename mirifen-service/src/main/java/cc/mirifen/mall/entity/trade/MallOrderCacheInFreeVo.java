/*
 * Value object for one order cache item that adds a free id string to the inherited item type, id
 * and quantity; toString renders all four and quotes the two strings.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;

public class MallOrderCacheInFreeVo extends MallOrderCacheInItemVo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Null until set; toString then shows it as 'null' inside the quotes.
     */
    protected String freeId;

    public String getFreeId() {
        return freeId;
    }

    public void setFreeId(String freeId) {
        this.freeId = freeId;
    }

    @Override
    public String toString() {
        return "MallOrderCacheInFreeVo{" +
                "itemType=" + itemType +
                ", itemId='" + itemId + '\'' +
                ", freeId='" + freeId + '\'' +
                ", quantity=" + quantity +
                '}';
    }
}
