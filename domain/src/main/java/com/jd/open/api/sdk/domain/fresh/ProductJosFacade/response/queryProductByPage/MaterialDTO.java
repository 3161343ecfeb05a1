/*
 * Carries one material record of a paged product query as a flat bean. It holds identifiers, a
 * three-level category breakdown, specification texts, dimensions and a ratio as BigDecimal,
 * numeric codes as Integer, and audit times as Date. Jackson 1 creates it with the default
 * constructor, then calls the setter annotated with each incoming key; writing it back uses the
 * getters under the same keys. No method checks or derives anything, so every field holds whatever
 * was last set, and any key absent from the JSON leaves its field null.
 */
package com.jd.open.api.sdk.domain.fresh.ProductJosFacade.response.queryProductByPage;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 物料信息返回DTO
 */
public class MaterialDTO implements Serializable {

	/**
	 * The only field without a description; it is a Long and stays null until setId runs, so
	 * callers must not unbox it blindly.
	 */
	private Long id;

	/**
	 * 物料类型
	 */
	private Integer materialType;

	/**
	 * 物料名称
	 */
	private String name;

	/**
	 * skuId
	 */
	private String skuId;

	/**
	 * 一级品类编码
	 */
	private Long level1CategoryId;

	/**
	 * 一级品类名称
	 */
	private String level1CategoryName;

	/**
	 * 二级品类编码
	 */
	private Long level2CategoryId;

	/**
	 * 二级品类名称
	 */
	private String level2CategoryName;

	/**
	 * 三级品类编码
	 */
	private Long level3CategoryId;

	/**
	 * 三级品类名称
	 */
	private String level3CategoryName;

	/**
	 * 品类全路径
	 */
	private String categoryFullName;

	/**
	 * 存储方式
	 */
	private String storageMethod;

	/**
	 * 规格
	 */
	private String spec;

	/**
	 * 状态：启用状态
	 */
	private Boolean available;

	/**
	 * 销售模式
	 */
	private Integer saleMode;

	/**
	 * 销售单位
	 */
	private Integer saleUnit;

	/**
	 * 包装规格
	 */
	private String packingSpec;

	/**
	 * 单包规格
	 */
	private String singleSpec;

	/**
	 * 尺寸规格
	 */
	private String sizeSpec;

	/**
	 * 长
	 */
	private BigDecimal length;

	/**
	 * 宽
	 */
	private BigDecimal width;

	/**
	 * 高
	 */
	private BigDecimal high;

	/**
	 * 产地
	 */
	private String productionPlace;

	/**
	 * 标签名称
	 */
	private String labelName;

	/**
	 * 材质
	 */
	private String material;

	/**
	 * 可承受比例
	 */
	private BigDecimal acceptableRatio;

	/**
	 * 物料细类
	 */
	private Integer subType;

	/**
	 * 加工品原材料类型
	 */
	private Integer rawMaterialType;

	/**
	 * 外观规格
	 */
	private String appearanceSpec;

	/**
	 * 客户侧规格
	 */
	private String customerSpec;

	/**
	 * 创建时间
	 */
	private Date created;

	/**
	 * 修改时间
	 */
	private Date modified;

	/**
	 * 创建人
	 */
	private String creator;

	/**
	 * Each annotation pins the JSON key to the field name, so renaming a method does not change
	 * the wire format. The getter and setter of a pair must keep the same key, or reading and
	 * writing would disagree.
	 */
	@JsonProperty("id")
	public void setId(Long id) {
		this.id = id;
	}

	@JsonProperty("id")
	public Long getId() {
		return this.id;
	}

	@JsonProperty("materialType")
	public void setMaterialType(Integer materialType) {
		this.materialType = materialType;
	}

	@JsonProperty("materialType")
	public Integer getMaterialType() {
		return this.materialType;
	}

	@JsonProperty("name")
	public void setName(String name) {
		this.name = name;
	}

	@JsonProperty("name")
	public String getName() {
		return this.name;
	}

	@JsonProperty("skuId")
	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	@JsonProperty("skuId")
	public String getSkuId() {
		return this.skuId;
	}

	/**
	 * The three category levels are independent pairs of id and name. Nothing ties a level's id to
	 * its name or a level to the one above it, and categoryFullName is stored separately rather
	 * than built from them.
	 */
	@JsonProperty("level1CategoryId")
	public void setLevel1CategoryId(Long level1CategoryId) {
		this.level1CategoryId = level1CategoryId;
	}

	@JsonProperty("level1CategoryId")
	public Long getLevel1CategoryId() {
		return this.level1CategoryId;
	}

	@JsonProperty("level1CategoryName")
	public void setLevel1CategoryName(String level1CategoryName) {
		this.level1CategoryName = level1CategoryName;
	}

	@JsonProperty("level1CategoryName")
	public String getLevel1CategoryName() {
		return this.level1CategoryName;
	}

	@JsonProperty("level2CategoryId")
	public void setLevel2CategoryId(Long level2CategoryId) {
		this.level2CategoryId = level2CategoryId;
	}

	@JsonProperty("level2CategoryId")
	public Long getLevel2CategoryId() {
		return this.level2CategoryId;
	}

	@JsonProperty("level2CategoryName")
	public void setLevel2CategoryName(String level2CategoryName) {
		this.level2CategoryName = level2CategoryName;
	}

	@JsonProperty("level2CategoryName")
	public String getLevel2CategoryName() {
		return this.level2CategoryName;
	}

	@JsonProperty("level3CategoryId")
	public void setLevel3CategoryId(Long level3CategoryId) {
		this.level3CategoryId = level3CategoryId;
	}

	@JsonProperty("level3CategoryId")
	public Long getLevel3CategoryId() {
		return this.level3CategoryId;
	}

	@JsonProperty("level3CategoryName")
	public void setLevel3CategoryName(String level3CategoryName) {
		this.level3CategoryName = level3CategoryName;
	}

	@JsonProperty("level3CategoryName")
	public String getLevel3CategoryName() {
		return this.level3CategoryName;
	}

	@JsonProperty("categoryFullName")
	public void setCategoryFullName(String categoryFullName) {
		this.categoryFullName = categoryFullName;
	}

	@JsonProperty("categoryFullName")
	public String getCategoryFullName() {
		return this.categoryFullName;
	}

	@JsonProperty("storageMethod")
	public void setStorageMethod(String storageMethod) {
		this.storageMethod = storageMethod;
	}

	@JsonProperty("storageMethod")
	public String getStorageMethod() {
		return this.storageMethod;
	}

	@JsonProperty("spec")
	public void setSpec(String spec) {
		this.spec = spec;
	}

	@JsonProperty("spec")
	public String getSpec() {
		return this.spec;
	}

	/**
	 * Boolean wrapper, so three states are possible: true, false, or null when the key was
	 * missing. An if test on the getter's result throws NullPointerException in the null case.
	 */
	@JsonProperty("available")
	public void setAvailable(Boolean available) {
		this.available = available;
	}

	@JsonProperty("available")
	public Boolean getAvailable() {
		return this.available;
	}

	/**
	 * Integer wrappers such as saleMode and saleUnit keep their raw numeric codes; the class gives
	 * the values no meaning, and unboxing a null one throws.
	 */
	@JsonProperty("saleMode")
	public void setSaleMode(Integer saleMode) {
		this.saleMode = saleMode;
	}

	@JsonProperty("saleMode")
	public Integer getSaleMode() {
		return this.saleMode;
	}

	@JsonProperty("saleUnit")
	public void setSaleUnit(Integer saleUnit) {
		this.saleUnit = saleUnit;
	}

	@JsonProperty("saleUnit")
	public Integer getSaleUnit() {
		return this.saleUnit;
	}

	@JsonProperty("packingSpec")
	public void setPackingSpec(String packingSpec) {
		this.packingSpec = packingSpec;
	}

	@JsonProperty("packingSpec")
	public String getPackingSpec() {
		return this.packingSpec;
	}

	@JsonProperty("singleSpec")
	public void setSingleSpec(String singleSpec) {
		this.singleSpec = singleSpec;
	}

	@JsonProperty("singleSpec")
	public String getSingleSpec() {
		return this.singleSpec;
	}

	@JsonProperty("sizeSpec")
	public void setSizeSpec(String sizeSpec) {
		this.sizeSpec = sizeSpec;
	}

	@JsonProperty("sizeSpec")
	public String getSizeSpec() {
		return this.sizeSpec;
	}

	/**
	 * Dimensions use BigDecimal, which holds exact decimal values, unlike a double. Compare them
	 * with compareTo, since equals also checks scale: 12.5 and 12.50 are not equal.
	 */
	@JsonProperty("length")
	public void setLength(BigDecimal length) {
		this.length = length;
	}

	@JsonProperty("length")
	public BigDecimal getLength() {
		return this.length;
	}

	@JsonProperty("width")
	public void setWidth(BigDecimal width) {
		this.width = width;
	}

	@JsonProperty("width")
	public BigDecimal getWidth() {
		return this.width;
	}

	@JsonProperty("high")
	public void setHigh(BigDecimal high) {
		this.high = high;
	}

	@JsonProperty("high")
	public BigDecimal getHigh() {
		return this.high;
	}

	@JsonProperty("productionPlace")
	public void setProductionPlace(String productionPlace) {
		this.productionPlace = productionPlace;
	}

	@JsonProperty("productionPlace")
	public String getProductionPlace() {
		return this.productionPlace;
	}

	@JsonProperty("labelName")
	public void setLabelName(String labelName) {
		this.labelName = labelName;
	}

	@JsonProperty("labelName")
	public String getLabelName() {
		return this.labelName;
	}

	@JsonProperty("material")
	public void setMaterial(String material) {
		this.material = material;
	}

	@JsonProperty("material")
	public String getMaterial() {
		return this.material;
	}

	/**
	 * acceptableRatio is another exact decimal passed through unchanged; no scaling is applied on
	 * read or write, so its unit is whatever the sender used.
	 */
	@JsonProperty("acceptableRatio")
	public void setAcceptableRatio(BigDecimal acceptableRatio) {
		this.acceptableRatio = acceptableRatio;
	}

	@JsonProperty("acceptableRatio")
	public BigDecimal getAcceptableRatio() {
		return this.acceptableRatio;
	}

	@JsonProperty("subType")
	public void setSubType(Integer subType) {
		this.subType = subType;
	}

	@JsonProperty("subType")
	public Integer getSubType() {
		return this.subType;
	}

	@JsonProperty("rawMaterialType")
	public void setRawMaterialType(Integer rawMaterialType) {
		this.rawMaterialType = rawMaterialType;
	}

	@JsonProperty("rawMaterialType")
	public Integer getRawMaterialType() {
		return this.rawMaterialType;
	}

	@JsonProperty("appearanceSpec")
	public void setAppearanceSpec(String appearanceSpec) {
		this.appearanceSpec = appearanceSpec;
	}

	@JsonProperty("appearanceSpec")
	public String getAppearanceSpec() {
		return this.appearanceSpec;
	}

	@JsonProperty("customerSpec")
	public void setCustomerSpec(String customerSpec) {
		this.customerSpec = customerSpec;
	}

	@JsonProperty("customerSpec")
	public String getCustomerSpec() {
		return this.customerSpec;
	}

	/**
	 * Dates are converted by the ObjectMapper's date settings. With Jackson 1 defaults, a Date is
	 * written as epoch milliseconds and read from either such a number or a standard date string.
	 */
	@JsonProperty("created")
	public void setCreated(Date created) {
		this.created = created;
	}

	/**
	 * Returns the stored Date object itself, not a copy, so mutating it with setTime also changes
	 * this record's creation time.
	 */
	@JsonProperty("created")
	public Date getCreated() {
		return this.created;
	}

	@JsonProperty("modified")
	public void setModified(Date modified) {
		// created and modified are set independently; nothing checks that modified is not earlier
		// than created.
		this.modified = modified;
	}

	@JsonProperty("modified")
	public Date getModified() {
		return this.modified;
	}

	/**
	 * creator is kept as the raw String received, with no trimming or validation.
	 */
	@JsonProperty("creator")
	public void setCreator(String creator) {
		this.creator = creator;
	}

	@JsonProperty("creator")
	public String getCreator() {
		return this.creator;
	}

}
