/*
 * Holds one row of the account ad report as it comes back in JSON: date, pin, campaign, group and
 * ad identifiers and names, device type, and the traffic, cost, order, cart, visit and follow
 * metrics for that row. Each field has a setter and a getter carrying the same @JsonProperty name,
 * so Jackson fills the object through the setters and writes it back out through the getters under
 * identical keys. No method checks, converts or derives anything; every value is kept exactly as
 * bound.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.FeaturedReportProvider.response.accountAdReport;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Because this class is named Map, any code in this package that means the collection type must
 * write java.util.Map in full, as the PageList here does. No constructor is declared, so Jackson
 * builds rows through the implicit no-argument constructor and then calls the annotated setters.
 * Every field is a String or Integer, and both are serializable.
 */
public class Map implements Serializable {

	/**
	 * 日期
	 */
	private String date;

	/**
	 * Pin
	 */
	private String pin;

	/**
	 * 推广计划ID
	 */
	private String campaignId;

	/**
	 * 推广计划名称
	 */
	private String campaignName;

	/**
	 * 推广组Id
	 */
	private String groupId;

	/**
	 * 推广组名称
	 */
	private String groupName;

	/**
	 * 广告ID
	 */
	private String adId;

	/**
	 * 广告名称
	 */
	private String adName;

	/**
	 * 移动端
	 */
	private String mobileType;

	/**
	 * 展现数
	 */
	private Integer impressions;

	/**
	 * 点击数
	 */
	private Integer clicks;

	/**
	 * 点击率
	 */
	private String CTR;

	/**
	 * 点击花費
	 */
	private String cost;

	/**
	 * 千次展现花费
	 */
	private String CPM;

	/**
	 * 点击平均花费
	 */
	private String CPC;

	/**
	 * 直接订单行
	 */
	private Integer directOrderCnt;

	/**
	 * 直接订单金额
	 */
	private String directOrderSum;

	/**
	 * 间接订单行
	 */
	private Integer indirectOrderCnt;

	/**
	 * 间接订单金额
	 */
	private String indirectOrderSum;

	/**
	 * 总订单行
	 */
	private Integer totalOrderCnt;

	/**
	 * 总订单金额
	 */
	private String totalOrderSum;

	/**
	 * 直接购物车
	 */
	private Integer directCartCnt;

	/**
	 * 间接购物车
	 */
	private Integer indirectCartCnt;

	/**
	 * 总加购数量
	 */
	private Integer totalCartCnt;

	/**
	 * 转化率
	 */
	private String totalOrderCVS;

	/**
	 * 投入产出比
	 */
	private String totalOrderROI;

	/**
	 * 新客行
	 */
	private Integer newCustomersCnt;

	/**
	 * 访客数
	 */
	private Integer visitorCnt;

	/**
	 * 总访问页面数
	 */
	private Integer visitPageCnt;

	/**
	 * 平均访问时长
	 */
	private Integer visitTimeAverage;

	/**
	 * 深度访问人数
	 */
	private Integer depthPassengerCnt;

	/**
	 * 收藏商品数
	 */
	private Integer goodsAttentionCnt;

	/**
	 * 关注店铺数
	 */
	private Integer shopAttentionCnt;

	/**
	 * 	预约商品数
	 */
	private Integer preorderCnt;

	/**
	 * 下载优惠券数
	 */
	private Integer couponCnt;

	/**
	 * The date is stored as raw text with no parsing or format check. If the key is missing from
	 * the JSON, this setter is never called and the field stays null.
	 */
	@JsonProperty("date")
	public void setDate(String date){
		this.date=date;
	}
	@JsonProperty("date")
	public String getDate(){
		return this.date;
	}
	@JsonProperty("pin")
	public void setPin(String pin){
		this.pin=pin;
	}
	@JsonProperty("pin")
	public String getPin(){
		return this.pin;
	}
	/**
	 * The campaign, group and ad IDs are kept as strings, so long or zero-padded IDs pass through
	 * unchanged. Compare them with equals, not as numbers.
	 */
	@JsonProperty("campaignId")
	public void setCampaignId(String campaignId){
		this.campaignId=campaignId;
	}
	@JsonProperty("campaignId")
	public String getCampaignId(){
		return this.campaignId;
	}
	@JsonProperty("campaignName")
	public void setCampaignName(String campaignName){
		this.campaignName=campaignName;
	}
	@JsonProperty("campaignName")
	public String getCampaignName(){
		return this.campaignName;
	}
	@JsonProperty("groupId")
	public void setGroupId(String groupId){
		this.groupId=groupId;
	}
	@JsonProperty("groupId")
	public String getGroupId(){
		return this.groupId;
	}
	@JsonProperty("groupName")
	public void setGroupName(String groupName){
		this.groupName=groupName;
	}
	@JsonProperty("groupName")
	public String getGroupName(){
		return this.groupName;
	}
	@JsonProperty("adId")
	public void setAdId(String adId){
		this.adId=adId;
	}
	@JsonProperty("adId")
	public String getAdId(){
		return this.adId;
	}
	@JsonProperty("adName")
	public void setAdName(String adName){
		this.adName=adName;
	}
	@JsonProperty("adName")
	public String getAdName(){
		return this.adName;
	}
	/**
	 * The device type is plain text here. The campaign report row has an extra numeric
	 * campaignType, but this ad row has no such field.
	 */
	@JsonProperty("mobileType")
	public void setMobileType(String mobileType){
		this.mobileType=mobileType;
	}
	@JsonProperty("mobileType")
	public String getMobileType(){
		return this.mobileType;
	}
	/**
	 * Count fields are boxed Integer, so a missing key leaves null, which is different from a sent
	 * 0. Unboxing a null count, as in int n = getImpressions(), throws NullPointerException.
	 */
	@JsonProperty("impressions")
	public void setImpressions(Integer impressions){
		this.impressions=impressions;
	}
	@JsonProperty("impressions")
	public Integer getImpressions(){
		return this.impressions;
	}
	@JsonProperty("clicks")
	public void setClicks(Integer clicks){
		this.clicks=clicks;
	}
	@JsonProperty("clicks")
	public Integer getClicks(){
		return this.clicks;
	}
	/**
	 * The explicit name keeps the key spelled "CTR". Without it, Jackson's default naming would
	 * lower-case the leading capitals of getCTR. The CPM and CPC pairs below rely on their
	 * annotations in the same way.
	 */
	@JsonProperty("CTR")
	public void setCTR(String CTR){
		this.CTR=CTR;
	}
	@JsonProperty("CTR")
	public String getCTR(){
		return this.CTR;
	}
	/**
	 * Money values are kept as text. A caller doing arithmetic must parse them, for example new
	 * BigDecimal("12.50"), which keeps the two-decimal scale that a double would not.
	 */
	@JsonProperty("cost")
	public void setCost(String cost){
		this.cost=cost;
	}
	@JsonProperty("cost")
	public String getCost(){
		return this.cost;
	}
	@JsonProperty("CPM")
	public void setCPM(String CPM){
		this.CPM=CPM;
	}
	@JsonProperty("CPM")
	public String getCPM(){
		return this.CPM;
	}
	@JsonProperty("CPC")
	public void setCPC(String CPC){
		this.CPC=CPC;
	}
	@JsonProperty("CPC")
	public String getCPC(){
		return this.CPC;
	}
	/**
	 * Order line counts are Integer, while the matching order amounts are String. Each count and
	 * amount pair is independent and may be null separately.
	 */
	@JsonProperty("directOrderCnt")
	public void setDirectOrderCnt(Integer directOrderCnt){
		this.directOrderCnt=directOrderCnt;
	}
	@JsonProperty("directOrderCnt")
	public Integer getDirectOrderCnt(){
		return this.directOrderCnt;
	}
	@JsonProperty("directOrderSum")
	public void setDirectOrderSum(String directOrderSum){
		this.directOrderSum=directOrderSum;
	}
	@JsonProperty("directOrderSum")
	public String getDirectOrderSum(){
		return this.directOrderSum;
	}
	@JsonProperty("indirectOrderCnt")
	public void setIndirectOrderCnt(Integer indirectOrderCnt){
		this.indirectOrderCnt=indirectOrderCnt;
	}
	@JsonProperty("indirectOrderCnt")
	public Integer getIndirectOrderCnt(){
		return this.indirectOrderCnt;
	}
	@JsonProperty("indirectOrderSum")
	public void setIndirectOrderSum(String indirectOrderSum){
		this.indirectOrderSum=indirectOrderSum;
	}
	@JsonProperty("indirectOrderSum")
	public String getIndirectOrderSum(){
		return this.indirectOrderSum;
	}
	/**
	 * The total is stored as sent, not computed. If the JSON has directOrderCnt 3,
	 * indirectOrderCnt 2 and totalOrderCnt 4, the getter returns 4, because nothing adds the
	 * parts.
	 */
	@JsonProperty("totalOrderCnt")
	public void setTotalOrderCnt(Integer totalOrderCnt){
		this.totalOrderCnt=totalOrderCnt;
	}
	@JsonProperty("totalOrderCnt")
	public Integer getTotalOrderCnt(){
		return this.totalOrderCnt;
	}
	@JsonProperty("totalOrderSum")
	public void setTotalOrderSum(String totalOrderSum){
		this.totalOrderSum=totalOrderSum;
	}
	@JsonProperty("totalOrderSum")
	public String getTotalOrderSum(){
		return this.totalOrderSum;
	}
	@JsonProperty("directCartCnt")
	public void setDirectCartCnt(Integer directCartCnt){
		this.directCartCnt=directCartCnt;
	}
	@JsonProperty("directCartCnt")
	public Integer getDirectCartCnt(){
		return this.directCartCnt;
	}
	@JsonProperty("indirectCartCnt")
	public void setIndirectCartCnt(Integer indirectCartCnt){
		this.indirectCartCnt=indirectCartCnt;
	}
	@JsonProperty("indirectCartCnt")
	public Integer getIndirectCartCnt(){
		return this.indirectCartCnt;
	}
	/**
	 * The cart total, like the order total, is taken as received rather than computed from
	 * directCartCnt and indirectCartCnt.
	 */
	@JsonProperty("totalCartCnt")
	public void setTotalCartCnt(Integer totalCartCnt){
		this.totalCartCnt=totalCartCnt;
	}
	@JsonProperty("totalCartCnt")
	public Integer getTotalCartCnt(){
		return this.totalCartCnt;
	}
	/**
	 * The conversion rate and ROI strings are not computed from the click, cost or order fields of
	 * this row. Any formatting in them, such as a percent sign, reaches the caller unchanged.
	 */
	@JsonProperty("totalOrderCVS")
	public void setTotalOrderCVS(String totalOrderCVS){
		this.totalOrderCVS=totalOrderCVS;
	}
	@JsonProperty("totalOrderCVS")
	public String getTotalOrderCVS(){
		return this.totalOrderCVS;
	}
	@JsonProperty("totalOrderROI")
	public void setTotalOrderROI(String totalOrderROI){
		this.totalOrderROI=totalOrderROI;
	}
	@JsonProperty("totalOrderROI")
	public String getTotalOrderROI(){
		return this.totalOrderROI;
	}
	@JsonProperty("newCustomersCnt")
	public void setNewCustomersCnt(Integer newCustomersCnt){
		this.newCustomersCnt=newCustomersCnt;
	}
	@JsonProperty("newCustomersCnt")
	public Integer getNewCustomersCnt(){
		return this.newCustomersCnt;
	}
	@JsonProperty("visitorCnt")
	public void setVisitorCnt(Integer visitorCnt){
		this.visitorCnt=visitorCnt;
	}
	@JsonProperty("visitorCnt")
	public Integer getVisitorCnt(){
		return this.visitorCnt;
	}
	@JsonProperty("visitPageCnt")
	public void setVisitPageCnt(Integer visitPageCnt){
		this.visitPageCnt=visitPageCnt;
	}
	@JsonProperty("visitPageCnt")
	public Integer getVisitPageCnt(){
		return this.visitPageCnt;
	}
	/**
	 * The average visit time is bound as an Integer like the other visit counters, so callers get
	 * whole numbers or null.
	 */
	@JsonProperty("visitTimeAverage")
	public void setVisitTimeAverage(Integer visitTimeAverage){
		this.visitTimeAverage=visitTimeAverage;
	}
	@JsonProperty("visitTimeAverage")
	public Integer getVisitTimeAverage(){
		return this.visitTimeAverage;
	}
	@JsonProperty("depthPassengerCnt")
	public void setDepthPassengerCnt(Integer depthPassengerCnt){
		this.depthPassengerCnt=depthPassengerCnt;
	}
	@JsonProperty("depthPassengerCnt")
	public Integer getDepthPassengerCnt(){
		return this.depthPassengerCnt;
	}
	@JsonProperty("goodsAttentionCnt")
	public void setGoodsAttentionCnt(Integer goodsAttentionCnt){
		this.goodsAttentionCnt=goodsAttentionCnt;
	}
	@JsonProperty("goodsAttentionCnt")
	public Integer getGoodsAttentionCnt(){
		return this.goodsAttentionCnt;
	}
	@JsonProperty("shopAttentionCnt")
	public void setShopAttentionCnt(Integer shopAttentionCnt){
		this.shopAttentionCnt=shopAttentionCnt;
	}
	@JsonProperty("shopAttentionCnt")
	public Integer getShopAttentionCnt(){
		return this.shopAttentionCnt;
	}
	@JsonProperty("preorderCnt")
	public void setPreorderCnt(Integer preorderCnt){
		this.preorderCnt=preorderCnt;
	}
	@JsonProperty("preorderCnt")
	public Integer getPreorderCnt(){
		return this.preorderCnt;
	}
	/**
	 * This is the last metric pair. A new JSON key needs a new field plus a setter and getter
	 * annotated with the same name, or Jackson will not map it through these accessors.
	 */
	@JsonProperty("couponCnt")
	public void setCouponCnt(Integer couponCnt){
		this.couponCnt=couponCnt;
	}
	@JsonProperty("couponCnt")
	public Integer getCouponCnt(){
		return this.couponCnt;
	}

}
