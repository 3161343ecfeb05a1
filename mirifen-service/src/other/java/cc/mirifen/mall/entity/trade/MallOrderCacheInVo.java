/*
 * Carries the options chosen when an order is cached for checkout, together with the list of item
 * entries. The options are the source, bind code, a free-form field, delivery type, count and
 * period, and the transport and pay-jump types. Five of the int options default to 1 while
 * orderSource starts at 0, and the strings and list start null. toString lists every field for
 * logging.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.util.List;

public class MallOrderCacheInVo implements Serializable {

    private static final long serialVersionUID = 1L;
    //下单来源
    private int orderSource;

    /**
     * 绑定码
     * */
    private String bindCode;


    /**
     * Free-form string with no default; it is stored and printed by toString but not read
     * elsewhere here.
     */
    private String defineField;

    /**
     * 配送类型
     * */
    private int deliverType = 1;

    /**
     * 配送次数
     * */
    private int deliverCount = 1;

    /**
     * 配送周期
     * */
    private int deliverPeriod = 1;

    /**
     * 运输类型标识
     * */
    private int transportType = 1;

    /**
     * 订单支付跳转标识
     * */
    private int payJumpType = 1;

    /**
     * Null until set; the getter returns the same list, not a copy.
     */
    private List<MallOrderCacheInItemVo> mallOrderCacheInItemVoList;

    public String getDefineField() {
        return defineField;
    }

    public void setDefineField(String defineField) {
        this.defineField = defineField;
    }

    public int getDeliverType() {
        return deliverType;
    }

    public void setDeliverType(int deliverType) {
        this.deliverType = deliverType;
    }

    public int getDeliverCount() {
        return deliverCount;
    }

    public void setDeliverCount(int deliverCount) {
        this.deliverCount = deliverCount;
    }

    public int getDeliverPeriod() {
        return deliverPeriod;
    }

    public void setDeliverPeriod(int deliverPeriod) {
        this.deliverPeriod = deliverPeriod;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public int getTransportType() {
        return transportType;
    }

    public void setTransportType(int transportType) {
        this.transportType = transportType;
    }

    public int getPayJumpType() {
        return payJumpType;
    }

    public void setPayJumpType(int payJumpType) {
        this.payJumpType = payJumpType;
    }

    /**
     * Static, so it is called on the class and returns the constant regardless of any instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public List<MallOrderCacheInItemVo> getMallOrderCacheInItemVoList() {
        return mallOrderCacheInItemVoList;
    }

    public void setMallOrderCacheInItemVoList(List<MallOrderCacheInItemVo> mallOrderCacheInItemVoList) {
        this.mallOrderCacheInItemVoList = mallOrderCacheInItemVoList;
    }

    @Override
    public String toString() {
        // String concatenation calls each item's toString through the list; a null list prints as
        // null without throwing, and a null bindCode shows as 'null' in quotes.
        return "MallOrderCacheInVo{" +
                "orderSource=" + orderSource +
                ", bindCode='" + bindCode + '\'' +
                ", defineField='" + defineField + '\'' +
                ", deliverType=" + deliverType +
                ", deliverCount=" + deliverCount +
                ", deliverPeriod=" + deliverPeriod +
                ", transportType=" + transportType +
                ", payJumpType=" + payJumpType +
                ", mallOrderCacheInItemVoList=" + mallOrderCacheInItemVoList +
                '}';
    }
}
