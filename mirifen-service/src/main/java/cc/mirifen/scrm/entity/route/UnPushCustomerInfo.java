/*
 * Describes one customer row for a spreadsheet export through the EasyExcel annotations. Each
 * exported field carries a header text and a fixed column index, and the rest are marked ignored.
 * Fourteen fields map to columns 0 through 13, while six ids and numeric codes stay in memory
 * only. Dates, flags and status labels are held as ready-made Strings, so whatever fills the
 * object decides how they look in the sheet.
 */
package cc.mirifen.scrm.entity.route;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;

/**
 * Not Serializable and without equals or hashCode, so instances compare by identity.
 */
public class UnPushCustomerInfo {

    /**
     * The index, not declaration order, fixes the column. A new exported field should take the
     * next free index, 14, to keep the existing columns in place.
     */
    @ExcelProperty(value = "昵称", index = 0)
    private String nickName;

    /**
     * EasyExcel skips ignored fields both when writing and when reading, so they can hold lookup
     * keys without adding columns.
     */
    @ExcelIgnore
    private String avatar;
    @ExcelProperty(value = "手机号", index = 1)
    private String phone;

    @ExcelProperty(value = "会员级别", index = 2)
    private String userLevel;

    /**
     * Exported as a number, unlike the date and flag columns, which are text.
     */
    @ExcelProperty(value = "总订单数", index = 3)
    private Integer orderCount;

    @ExcelIgnore
    private String qyWeixinUserid;

    @ExcelProperty(value = "末单商品", index = 4)
    private String lastProductName;

    @ExcelProperty(value = "末单商品类别", index = 5)
    private String lastOrderProductType;

    @ExcelProperty(value = "末单时间", index = 6)
    private String lastOrderDate;

    @ExcelProperty(value = "末单完成时间", index = 7)
    private String lastOrderCompleteTime;

    /**
     * hasCard and addQiWei are Strings, so the yes or no wording in the sheet is whatever text the
     * caller sets.
     */
    @ExcelProperty(value = "有无奶卡", index = 8)
    private String hasCard;

    @ExcelProperty(value = "是否加V", index = 9)
    private String addQiWei;
    @ExcelProperty(value = "所属企微", index = 10)
    private String qyWeixinUserName;

    @ExcelProperty(value = "加企微时间", index = 11)
    private String addVTime;

    /**
     * Numeric status code kept out of the sheet. The exported column is userStatusName, which must
     * be set separately, since nothing here derives one from the other.
     */
    @ExcelIgnore
    private Integer userStatus;

    @ExcelProperty(value = "用户状态", index = 12)
    private String userStatusName;

    @ExcelIgnore
    private String externalUserid;

    @ExcelIgnore
    private String customerId;

    /**
     * Same split as userStatus: only userOrderTypeName reaches the sheet.
     * UserOrderTypeEnum.getName maps codes 1 to 4 to labels and gives an empty string for null or
     * unknown codes.
     */
    @ExcelIgnore
    private Integer userOrderType;

    @ExcelProperty(value = "用户订单类型", index = 13)
    private String userOrderTypeName;

    public Integer getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(Integer userStatus) {
        this.userStatus = userStatus;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHasCard() {
        return hasCard;
    }

    public void setHasCard(String hasCard) {
        this.hasCard = hasCard;
    }

    public Integer getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(Integer orderCount) {
        this.orderCount = orderCount;
    }

    public String getQyWeixinUserid() {
        return qyWeixinUserid;
    }

    public void setQyWeixinUserid(String qyWeixinUserid) {
        this.qyWeixinUserid = qyWeixinUserid;
    }

    public String getAddVTime() {
        return addVTime;
    }

    public void setAddVTime(String addVTime) {
        this.addVTime = addVTime;
    }

    public String getLastOrderDate() {
        return lastOrderDate;
    }

    public void setLastOrderDate(String lastOrderDate) {
        this.lastOrderDate = lastOrderDate;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAddQiWei() {
        return addQiWei;
    }

    public void setAddQiWei(String addQiWei) {
        this.addQiWei = addQiWei;
    }

    public String getLastOrderProductType() {
        return lastOrderProductType;
    }

    public void setLastOrderProductType(String lastOrderProductType) {
        this.lastOrderProductType = lastOrderProductType;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getExternalUserid() {
        return externalUserid;
    }

    public void setExternalUserid(String externalUserid) {
        this.externalUserid = externalUserid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQyWeixinUserName() {
        return qyWeixinUserName;
    }

    public void setQyWeixinUserName(String qyWeixinUserName) {
        this.qyWeixinUserName = qyWeixinUserName;
    }

    public String getLastOrderCompleteTime() {
        return lastOrderCompleteTime;
    }

    public void setLastOrderCompleteTime(String lastOrderCompleteTime) {
        this.lastOrderCompleteTime = lastOrderCompleteTime;
    }

    public String getLastProductName() {
        return lastProductName;
    }

    public void setLastProductName(String lastProductName) {
        this.lastProductName = lastProductName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getUserStatusName() {
        return userStatusName;
    }

    public void setUserStatusName(String userStatusName) {
        this.userStatusName = userStatusName;
    }

    public Integer getUserOrderType() {
        return userOrderType;
    }

    public void setUserOrderType(Integer userOrderType) {
        this.userOrderType = userOrderType;
    }

    public String getUserOrderTypeName() {
        return userOrderTypeName;
    }

    public void setUserOrderTypeName(String userOrderTypeName) {
        this.userOrderTypeName = userOrderTypeName;
    }

    @Override
    public String toString() {
        // Includes the ignored fields too, so the logged form shows the codes and ids that the
        // sheet omits. String fields are quoted and numbers are not, for example orderCount=3.
        return "UnPushCustomerInfo{" +
                "nickName='" + nickName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", phone='" + phone + '\'' +
                ", userLevel='" + userLevel + '\'' +
                ", orderCount=" + orderCount +
                ", qyWeixinUserid='" + qyWeixinUserid + '\'' +
                ", lastProductName='" + lastProductName + '\'' +
                ", lastOrderProductType='" + lastOrderProductType + '\'' +
                ", lastOrderDate='" + lastOrderDate + '\'' +
                ", lastOrderCompleteTime='" + lastOrderCompleteTime + '\'' +
                ", hasCard='" + hasCard + '\'' +
                ", addQiWei='" + addQiWei + '\'' +
                ", qyWeixinUserName='" + qyWeixinUserName + '\'' +
                ", addVTime='" + addVTime + '\'' +
                ", userStatus=" + userStatus +
                ", userStatusName='" + userStatusName + '\'' +
                ", externalUserid='" + externalUserid + '\'' +
                ", customerId='" + customerId + '\'' +
                ", userOrderType=" + userOrderType +
                ", userOrderTypeName='" + userOrderTypeName + '\'' +
                '}';
    }
}
