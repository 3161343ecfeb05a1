/*
 * Plain data holder for one product entry placed in a page module. It carries the module and
 * position numbers, the marker strings for user and detail-page actions, coupon permission, item
 * type, image data and a purchase quantity. Each field is reached through its getter and setter
 * with no checks, and the fields are protected so subclasses can use them directly.
 */
package cc.mirifen.mall.entity.sales;

import cc.mirifen.common.enums.cashticket.MallCashUseStatusEnum;

import java.util.List;
import java.util.Map;

public class MallIndexVo  {
    private static final long serialVersionUID = 1L;

    protected int moduleId;         //模块编号
    protected int moduleDetailId;   //模块明细编号
    protected String webFlag;       //用户操作商品的身份证明
    protected String detailWebFlag; //商品详情页，前台商品操作的身份证明,用于缓存
    /**
     * Starts at the enum's use value, so an entry allows coupons unless a caller sets another
     * status.
     */
    protected int useCoupon = MallCashUseStatusEnum.use.getValue();      //商品是否可以使用优惠卡，对应不能使用优惠卡的时候使用
    protected int itemSn;           //在某一模块中的位置
    protected int itemType;         //商品类型

    protected String detailUrl;     //商品图片，地址
    /**
     * Null until setPicMap is called; getPicMap returns the stored map itself, so a caller that
     * changes it changes this object's state.
     */
    protected Map<String, List<String>> picMap; //商品图片，放在map
    /**
     * Starts at 0 rather than null, but setQuantity accepts null, so a read after a set may return
     * null.
     */
    protected Integer quantity = 0;      //购买数量

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public int getModuleDetailId() {
        return moduleDetailId;
    }

    public void setModuleDetailId(int moduleDetailId) {
        this.moduleDetailId = moduleDetailId;
    }

    public String getWebFlag() {
        return webFlag;
    }

    public void setWebFlag(String webFlag) {
        this.webFlag = webFlag;
    }

    public String getDetailWebFlag() {
        return detailWebFlag;
    }

    public void setDetailWebFlag(String detailWebFlag) {
        this.detailWebFlag = detailWebFlag;
    }

    public int getUseCoupon() {
        return useCoupon;
    }

    public void setUseCoupon(int useCoupon) {
        this.useCoupon = useCoupon;
    }

    public int getItemSn() {
        return itemSn;
    }

    public void setItemSn(int itemSn) {
        this.itemSn = itemSn;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public Map<String, List<String>> getPicMap() {
        return picMap;
    }

    public void setPicMap(Map<String, List<String>> picMap) {
        this.picMap = picMap;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

}
