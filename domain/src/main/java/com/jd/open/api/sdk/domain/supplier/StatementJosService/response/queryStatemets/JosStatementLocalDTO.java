/*
 * Carries vendor statement data as thirteen arrays: vendor code and name, bill number and month,
 * four money totals, a status code, and the create and update user and time. Jackson binds each
 * array to the JSON key of the same name through the annotated setter and getter pairs. Arrays are
 * kept and returned by reference, and nothing checks that they share a length.
 */
package com.jd.open.api.sdk.domain.supplier.StatementJosService.response.queryStatemets;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 本地数据
 *
 */
public class JosStatementLocalDTO implements Serializable{

    /**
     * 供应商编号
     *
     */
    private String[] vendorCode;

    /**
     * 供应商名称
     *
     */
    private String[] vendorName;

    /**
     * 确认单号
     *
     */
    private String[] billNo;

    /**
     * 结算年月（例如:201709）
     *
     */
    private String[] billTime;

    /**
     * 商家应收金额合计
     *
     */
    private BigDecimal[] collectionAmount;

    /**
     * 商家应付金额合计
     *
     */
    private BigDecimal[] payAmount;

    /**
     * 最终应收金额
     *
     */
    private BigDecimal[] finalAmount;

    /**
     * 对账金额商家开票金额
     *
     */
    private BigDecimal[] invoiceAmount;

    /**
     * 结算状态：1商家未确认，2商家确认，3财务审核，4财务确认，5财务结算，6财务结算完成，7废弃 默认未商家未确认
     *
     */
    private Integer[] status;

    /**
     * 创建用户
     *
     */
    private String[] createUser;

    /**
     * 创建时间
     *
     */
    private Date[] createTime;

    /**
     * 更新用户
     *
     */
    private String[] updateUser;

    /**
     * 更新时间
     *
     */
    private Date[] updateTime;

	/**
	 * Each setter stores the given array as it is, so passing null clears the property, and later
	 * edits to the caller's array show through the getter.
	 */
	@JsonProperty(value = "vendorCode")
    public void setVendorCode(String[] vendorCode) {
         this.vendorCode = vendorCode;
     }
     @JsonProperty(value = "vendorCode")
     public String[] getVendorCode() {
         return this.vendorCode;
     }

    @JsonProperty(value = "vendorName")
    public void setVendorName(String[] vendorName) {
         this.vendorName = vendorName;
     }
     @JsonProperty(value = "vendorName")
     public String[] getVendorName() {
         return this.vendorName;
     }

    @JsonProperty(value = "billNo")
    public void setBillNo(String[] billNo) {
         this.billNo = billNo;
     }
     @JsonProperty(value = "billNo")
     public String[] getBillNo() {
         return this.billNo;
     }

    /**
     * billTime is plain text. Sorting these strings matches calendar order only while every value
     * keeps the same fixed digit layout, as 201709 sorts before 201710. Nothing here checks the
     * format.
     */
    @JsonProperty(value = "billTime")
    public void setBillTime(String[] billTime) {
         this.billTime = billTime;
     }
     @JsonProperty(value = "billTime")
     public String[] getBillTime() {
         return this.billTime;
     }

    /**
     * Compare amounts with compareTo. BigDecimal.equals also compares scale, so 100.0 and 100.00
     * are unequal under equals, while compareTo returns 0.
     */
    @JsonProperty(value = "collectionAmount")
    public void setCollectionAmount(BigDecimal[] collectionAmount) {
         this.collectionAmount = collectionAmount;
     }
     @JsonProperty(value = "collectionAmount")
     public BigDecimal[] getCollectionAmount() {
         return this.collectionAmount;
     }

    @JsonProperty(value = "payAmount")
    public void setPayAmount(BigDecimal[] payAmount) {
         this.payAmount = payAmount;
     }
     @JsonProperty(value = "payAmount")
     public BigDecimal[] getPayAmount() {
         return this.payAmount;
     }

    /**
     * finalAmount is stored as sent; nothing here computes it from collectionAmount and payAmount,
     * so any link between them is up to the sender.
     */
    @JsonProperty(value = "finalAmount")
    public void setFinalAmount(BigDecimal[] finalAmount) {
         this.finalAmount = finalAmount;
     }
     @JsonProperty(value = "finalAmount")
     public BigDecimal[] getFinalAmount() {
         return this.finalAmount;
     }

    @JsonProperty(value = "invoiceAmount")
    public void setInvoiceAmount(BigDecimal[] invoiceAmount) {
         this.invoiceAmount = invoiceAmount;
     }
     @JsonProperty(value = "invoiceAmount")
     public BigDecimal[] getInvoiceAmount() {
         return this.invoiceAmount;
     }

    /**
     * Integer elements may be null, and nothing keeps the values within the listed codes 1 to 7.
     */
    @JsonProperty(value = "status")
    public void setStatus(Integer[] status) {
         this.status = status;
     }
     @JsonProperty(value = "status")
     public Integer[] getStatus() {
         return this.status;
     }

    @JsonProperty(value = "createUser")
    public void setCreateUser(String[] createUser) {
         this.createUser = createUser;
     }
     @JsonProperty(value = "createUser")
     public String[] getCreateUser() {
         return this.createUser;
     }

    /**
     * By default Jackson writes each Date as epoch milliseconds and reads either such a number or
     * an ISO-8601 style string. The mapper's configuration can change this.
     */
    @JsonProperty(value = "createTime")
    public void setCreateTime(Date[] createTime) {
         this.createTime = createTime;
     }
     @JsonProperty(value = "createTime")
     public Date[] getCreateTime() {
         return this.createTime;
     }

    @JsonProperty(value = "updateUser")
    public void setUpdateUser(String[] updateUser) {
         this.updateUser = updateUser;
     }
     @JsonProperty(value = "updateUser")
     public String[] getUpdateUser() {
         return this.updateUser;
     }

    /**
     * updateTime uses the same Date handling, and nothing requires it to come after createTime.
     */
    @JsonProperty(value = "updateTime")
    public void setUpdateTime(Date[] updateTime) {
         this.updateTime = updateTime;
     }
     @JsonProperty(value = "updateTime")
     public Date[] getUpdateTime() {
         return this.updateTime;
     }

}
