/*
 * Carries the invoice details of a record as a mutable bean that Gson maps to and from JSON
 * through the snake_case keys in each @SerializedName. Apart from one Boolean flag, every field is
 * a String kept exactly as received, with no format or consistency check between fields. Fluent
 * methods return this for chaining and setters assign without returning. Equals, hashCode and
 * toString all cover the same fifteen fields.
 */
package com.tencent.lingshou.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * 发票信息
 */
public class Invoice  {
  
  /**
   * A boxed Boolean with three states: true, false, or null when the key is absent. Code that
   * reads it must handle null separately from false.
   */
  @SerializedName("if_need_invoice")
  private Boolean ifNeedInvoice = null;

  /**
   * Stored as free text, and no fixed set of allowed values is enforced here.
   */
  @SerializedName("invoice_type")
  private String invoiceType = null;

  /**
   * This field and invoiceCompany are kept side by side and are not synced, so setting one leaves
   * the other unchanged.
   */
  @SerializedName("invoice_title")
  private String invoiceTitle = null;

  @SerializedName("invoice_content")
  private String invoiceContent = null;

  @SerializedName("invoice_addition_info")
  private String invoiceAdditionInfo = null;

  @SerializedName("invoice_company")
  private String invoiceCompany = null;

  /**
   * The taxpayer number and the registry fields that follow are plain Strings with no length or
   * format check. An empty string and null are different values for equals.
   */
  @SerializedName("invoice_taxpayer")
  private String invoiceTaxpayer = null;

  @SerializedName("registry_address")
  private String registryAddress = null;

  /**
   * Phone numbers are Strings, so a leading plus sign, spaces or zeros stay exactly as written.
   */
  @SerializedName("registry_phone")
  private String registryPhone = null;

  @SerializedName("registry_bank_name")
  private String registryBankName = null;

  @SerializedName("registry_bank_account")
  private String registryBankAccount = null;

  /**
   * The three delivery fields are independent, and any of them may be null while the others are
   * set.
   */
  @SerializedName("invoice_delivery_address")
  private String invoiceDeliveryAddress = null;

  @SerializedName("invoice_delivery_name")
  private String invoiceDeliveryName = null;

  @SerializedName("invoice_delivery_phone")
  private String invoiceDeliveryPhone = null;

  /**
   * Kept as a String, so leading zeros or letters in the number survive unchanged through
   * deserialization and serialization.
   */
  @SerializedName("invoice_num")
  private String invoiceNum = null;

  /**
   * Like every fluent method here, this assigns the field and returns this, for example new
   * Invoice().ifNeedInvoice(true).invoiceType(t).
   */
  public Invoice ifNeedInvoice(Boolean ifNeedInvoice) {
    this.ifNeedInvoice = ifNeedInvoice;
    return this;
  }

   /**
   * 是否要发票
   * @return ifNeedInvoice
  **/
  @Schema(description = "")
  public Boolean isIfNeedInvoice() {
    // Returns the boxed value itself, so a caller writing if (invoice.isIfNeedInvoice()) gets a
    // NullPointerException from unboxing when the flag was never set. Comparing with
    // Boolean.TRUE.equals(...) treats null as false instead.
    return ifNeedInvoice;
  }

  public void setIfNeedInvoice(Boolean ifNeedInvoice) {
    // Passing null puts the flag back in its absent state, and with Gson's default settings a null
    // field is left out of the JSON it writes.
    this.ifNeedInvoice = ifNeedInvoice;
  }

  public Invoice invoiceType(String invoiceType) {
    this.invoiceType = invoiceType;
    return this;
  }

   /**
   * 发票类型
   * @return invoiceType
  **/
  @Schema(description = "")
  public String getInvoiceType() {
    return invoiceType;
  }

  public void setInvoiceType(String invoiceType) {
    this.invoiceType = invoiceType;
  }

  public Invoice invoiceTitle(String invoiceTitle) {
    this.invoiceTitle = invoiceTitle;
    return this;
  }

   /**
   * 发票抬头
   * @return invoiceTitle
  **/
  @Schema(description = "")
  public String getInvoiceTitle() {
    return invoiceTitle;
  }

  public void setInvoiceTitle(String invoiceTitle) {
    this.invoiceTitle = invoiceTitle;
  }

  public Invoice invoiceContent(String invoiceContent) {
    this.invoiceContent = invoiceContent;
    return this;
  }

   /**
   * 发票内容
   * @return invoiceContent
  **/
  @Schema(description = "")
  public String getInvoiceContent() {
    return invoiceContent;
  }

  public void setInvoiceContent(String invoiceContent) {
    this.invoiceContent = invoiceContent;
  }

  public Invoice invoiceAdditionInfo(String invoiceAdditionInfo) {
    this.invoiceAdditionInfo = invoiceAdditionInfo;
    return this;
  }

   /**
   * 发票附加信息
   * @return invoiceAdditionInfo
  **/
  @Schema(description = "")
  public String getInvoiceAdditionInfo() {
    return invoiceAdditionInfo;
  }

  public void setInvoiceAdditionInfo(String invoiceAdditionInfo) {
    this.invoiceAdditionInfo = invoiceAdditionInfo;
  }

  public Invoice invoiceCompany(String invoiceCompany) {
    this.invoiceCompany = invoiceCompany;
    return this;
  }

   /**
   * 发票抬头
   * @return invoiceCompany
  **/
  @Schema(description = "")
  public String getInvoiceCompany() {
    return invoiceCompany;
  }

  public void setInvoiceCompany(String invoiceCompany) {
    this.invoiceCompany = invoiceCompany;
  }

  public Invoice invoiceTaxpayer(String invoiceTaxpayer) {
    this.invoiceTaxpayer = invoiceTaxpayer;
    return this;
  }

   /**
   * 纳税人识别号
   * @return invoiceTaxpayer
  **/
  @Schema(description = "")
  public String getInvoiceTaxpayer() {
    return invoiceTaxpayer;
  }

  public void setInvoiceTaxpayer(String invoiceTaxpayer) {
    this.invoiceTaxpayer = invoiceTaxpayer;
  }

  public Invoice registryAddress(String registryAddress) {
    this.registryAddress = registryAddress;
    return this;
  }

   /**
   * 注册地址
   * @return registryAddress
  **/
  @Schema(description = "")
  public String getRegistryAddress() {
    return registryAddress;
  }

  public void setRegistryAddress(String registryAddress) {
    this.registryAddress = registryAddress;
  }

  public Invoice registryPhone(String registryPhone) {
    this.registryPhone = registryPhone;
    return this;
  }

   /**
   * 注册电话
   * @return registryPhone
  **/
  @Schema(description = "")
  public String getRegistryPhone() {
    return registryPhone;
  }

  public void setRegistryPhone(String registryPhone) {
    this.registryPhone = registryPhone;
  }

  public Invoice registryBankName(String registryBankName) {
    this.registryBankName = registryBankName;
    return this;
  }

   /**
   * 开户银行
   * @return registryBankName
  **/
  @Schema(description = "")
  public String getRegistryBankName() {
    return registryBankName;
  }

  public void setRegistryBankName(String registryBankName) {
    this.registryBankName = registryBankName;
  }

  public Invoice registryBankAccount(String registryBankAccount) {
    this.registryBankAccount = registryBankAccount;
    return this;
  }

   /**
   * 注册银行账号
   * @return registryBankAccount
  **/
  @Schema(description = "")
  public String getRegistryBankAccount() {
    return registryBankAccount;
  }

  public void setRegistryBankAccount(String registryBankAccount) {
    this.registryBankAccount = registryBankAccount;
  }

  public Invoice invoiceDeliveryAddress(String invoiceDeliveryAddress) {
    this.invoiceDeliveryAddress = invoiceDeliveryAddress;
    return this;
  }

   /**
   * 发票配送地址
   * @return invoiceDeliveryAddress
  **/
  @Schema(description = "")
  public String getInvoiceDeliveryAddress() {
    return invoiceDeliveryAddress;
  }

  public void setInvoiceDeliveryAddress(String invoiceDeliveryAddress) {
    this.invoiceDeliveryAddress = invoiceDeliveryAddress;
  }

  public Invoice invoiceDeliveryName(String invoiceDeliveryName) {
    this.invoiceDeliveryName = invoiceDeliveryName;
    return this;
  }

   /**
   * 发票配送人姓名
   * @return invoiceDeliveryName
  **/
  @Schema(description = "")
  public String getInvoiceDeliveryName() {
    return invoiceDeliveryName;
  }

  public void setInvoiceDeliveryName(String invoiceDeliveryName) {
    this.invoiceDeliveryName = invoiceDeliveryName;
  }

  public Invoice invoiceDeliveryPhone(String invoiceDeliveryPhone) {
    this.invoiceDeliveryPhone = invoiceDeliveryPhone;
    return this;
  }

   /**
   * 发票配送人电话
   * @return invoiceDeliveryPhone
  **/
  @Schema(description = "")
  public String getInvoiceDeliveryPhone() {
    return invoiceDeliveryPhone;
  }

  public void setInvoiceDeliveryPhone(String invoiceDeliveryPhone) {
    this.invoiceDeliveryPhone = invoiceDeliveryPhone;
  }

  public Invoice invoiceNum(String invoiceNum) {
    this.invoiceNum = invoiceNum;
    return this;
  }

   /**
   * 发票编号
   * @return invoiceNum
  **/
  @Schema(description = "")
  public String getInvoiceNum() {
    return invoiceNum;
  }

  public void setInvoiceNum(String invoiceNum) {
    this.invoiceNum = invoiceNum;
  }


  @Override
  public boolean equals(Object o) {
    // The identity check returns early, so an object always equals itself without any field
    // comparison.
    if (this == o) {
      return true;
    }
    // Exact class comparison keeps a subclass instance from ever equaling a plain Invoice, which
    // keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Invoice invoice = (Invoice) o;
    // Objects.equals compares Strings by content and case, so values that differ only in letter
    // case or trailing spaces make two invoices unequal; null fields match only null.
    return Objects.equals(this.ifNeedInvoice, invoice.ifNeedInvoice) &&
        Objects.equals(this.invoiceType, invoice.invoiceType) &&
        Objects.equals(this.invoiceTitle, invoice.invoiceTitle) &&
        Objects.equals(this.invoiceContent, invoice.invoiceContent) &&
        Objects.equals(this.invoiceAdditionInfo, invoice.invoiceAdditionInfo) &&
        Objects.equals(this.invoiceCompany, invoice.invoiceCompany) &&
        Objects.equals(this.invoiceTaxpayer, invoice.invoiceTaxpayer) &&
        Objects.equals(this.registryAddress, invoice.registryAddress) &&
        Objects.equals(this.registryPhone, invoice.registryPhone) &&
        Objects.equals(this.registryBankName, invoice.registryBankName) &&
        Objects.equals(this.registryBankAccount, invoice.registryBankAccount) &&
        Objects.equals(this.invoiceDeliveryAddress, invoice.invoiceDeliveryAddress) &&
        Objects.equals(this.invoiceDeliveryName, invoice.invoiceDeliveryName) &&
        Objects.equals(this.invoiceDeliveryPhone, invoice.invoiceDeliveryPhone) &&
        Objects.equals(this.invoiceNum, invoice.invoiceNum);
  }

  @Override
  public int hashCode() {
    // Covers the same fields as equals, so equal invoices hash alike. Since every field can
    // change, an Invoice mutated after being stored in a hash-based collection is looked up under
    // its old hash.
    return Objects.hash(ifNeedInvoice, invoiceType, invoiceTitle, invoiceContent, invoiceAdditionInfo, invoiceCompany, invoiceTaxpayer, registryAddress, registryPhone, registryBankName, registryBankAccount, invoiceDeliveryAddress, invoiceDeliveryName, invoiceDeliveryPhone, invoiceNum);
  }

  @Override
  public String toString() {
    // Prints all fields one per line inside class Invoice { ... }, in the same order as the
    // declarations.
    StringBuilder sb = new StringBuilder();
    sb.append("class Invoice {\n");
    
    // The Boolean prints as true, false or null, and the null text comes from toIndentedString
    // rather than from Boolean.toString.
    sb.append("    ifNeedInvoice: ").append(toIndentedString(ifNeedInvoice)).append("\n");
    sb.append("    invoiceType: ").append(toIndentedString(invoiceType)).append("\n");
    sb.append("    invoiceTitle: ").append(toIndentedString(invoiceTitle)).append("\n");
    sb.append("    invoiceContent: ").append(toIndentedString(invoiceContent)).append("\n");
    sb.append("    invoiceAdditionInfo: ").append(toIndentedString(invoiceAdditionInfo)).append("\n");
    sb.append("    invoiceCompany: ").append(toIndentedString(invoiceCompany)).append("\n");
    sb.append("    invoiceTaxpayer: ").append(toIndentedString(invoiceTaxpayer)).append("\n");
    sb.append("    registryAddress: ").append(toIndentedString(registryAddress)).append("\n");
    sb.append("    registryPhone: ").append(toIndentedString(registryPhone)).append("\n");
    sb.append("    registryBankName: ").append(toIndentedString(registryBankName)).append("\n");
    sb.append("    registryBankAccount: ").append(toIndentedString(registryBankAccount)).append("\n");
    sb.append("    invoiceDeliveryAddress: ").append(toIndentedString(invoiceDeliveryAddress)).append("\n");
    sb.append("    invoiceDeliveryName: ").append(toIndentedString(invoiceDeliveryName)).append("\n");
    sb.append("    invoiceDeliveryPhone: ").append(toIndentedString(invoiceDeliveryPhone)).append("\n");
    sb.append("    invoiceNum: ").append(toIndentedString(invoiceNum)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Returns the text null for a missing value, so toString never dereferences null.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after each newline, so multi-line text from a field such as an address with
    // a line break stays indented under its field name; for "x\ny" it yields "x\n    y".
    return o.toString().replace("\n", "\n    ");
  }
}
