/*
 * Holds one product group as it is shown on the mall home page: id, name, sale and original price,
 * tags, the page module and slot it sits in, detail link, pictures, spec and stock. It is a plain
 * serializable value with getters, setters and a toString. It defines no equals or hashCode, so
 * two instances compare by identity even when every field matches.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 商城首页获取的商品组合明细
 */
public class MallIndexGroupVo implements Serializable {
    /**
     * A fixed serialization version. Changing it breaks reading instances written under the old
     * value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 商品组合ID
     */
    private String groupId;

    /**
     * 商品组合名称
     */
    private String groupName;

    /**
     * 销售价
     */
    private BigDecimal salePrice;

    /**
     * 原价
     */
    private BigDecimal price;

    /**
     * 商品组合规格
     */
    private String groupUnit;

    /**
     * 商品组合标签（用于前端显示）
     */
    private String groupTagsName;

    /**
     * 商品组合简述
     */
    private String summary;

    /**
     * 模块ID
     */
    private int moduleId;

    /**
     * 模块详情ID
     */
    private int moduleDetailId;

    /**
     * 实体类型
     */
    private int itemType;

    /**
     * 模块详情在页面的排序号
     */
    private int itemSn;

    /**
     * 是否vip专享价格
     */
    private String isvipday;

    /**
     * 详情页跳转路径
     */
    private String detailUrl;

    /**
     * 图片地址
     */
    private Map<String, List<String>> picMap;

    /**
     * 商品图片生效 预上线 正式环境  0:生效 1：预上线
     */
    private String webFlag;

    /**
     * 商品详情图片生效 预上线 正式环境  0:生效 1：预上线
     */
    private String detailWebFlag;

    /**
     * 商品规格
     */
    private String proSpec;

    /**
     * 库存
     */
    private Integer quantity = 0;


    /**
     * webFlag and detailWebFlag are Strings, so their 0 and 1 states have to be compared as text,
     * not as numbers.
     */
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

    /**
     * isvipday is also a String, so any text is stored as given.
     */
    public String getIsvipday() {
        return isvipday;
    }

    public void setIsvipday(String isvipday) {
        this.isvipday = isvipday;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    /**
     * The getter and setter pass the map reference straight through without copying, so edits the
     * caller makes to the map reach this object.
     */
    public Map<String, List<String>> getPicMap() {
        return picMap;
    }

    public void setPicMap(Map<String, List<String>> picMap) {
        this.picMap = picMap;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * salePrice and price are BigDecimals with no default and read null until set. Nothing here
     * checks one against the other.
     */
    public BigDecimal getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(BigDecimal salePrice) {
        this.salePrice = salePrice;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getGroupUnit() {
        return groupUnit;
    }

    public void setGroupUnit(String groupUnit) {
        this.groupUnit = groupUnit;
    }

    public String getGroupTagsName() {
        return groupTagsName;
    }

    public void setGroupTagsName(String groupTagsName) {
        this.groupTagsName = groupTagsName;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * The module, module detail, item type and sort number fields are primitive ints, so an unset
     * value reads 0 and cannot be told apart from a real 0.
     */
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

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getItemSn() {
        return itemSn;
    }

    public void setItemSn(int itemSn) {
        this.itemSn = itemSn;
    }

    public String getProSpec() {
        return proSpec;
    }

    public void setProSpec(String proSpec) {
        this.proSpec = proSpec;
    }

    /**
     * quantity starts at 0 and reads null only after setQuantity(null).
     */
    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    /**
     * Prints the fields in declaration order with string values in single quotes. quantity is not
     * among them.
     */
    @Override
    public String toString() {
        return "MallIndexGroupVo{" +
                "groupId='" + groupId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", salePrice=" + salePrice +
                ", price=" + price +
                ", groupUnit='" + groupUnit + '\'' +
                ", groupTagsName='" + groupTagsName + '\'' +
                ", summary='" + summary + '\'' +
                ", moduleId=" + moduleId +
                ", moduleDetailId=" + moduleDetailId +
                ", itemType=" + itemType +
                ", itemSn=" + itemSn +
                ", isvipday='" + isvipday + '\'' +
                ", detailUrl='" + detailUrl + '\'' +
                ", picMap=" + picMap +
                ", webFlag='" + webFlag + '\'' +
                ", detailWebFlag='" + detailWebFlag + '\'' +
                ", proSpec='" + proSpec + '\'' +
                '}';
    }
}
