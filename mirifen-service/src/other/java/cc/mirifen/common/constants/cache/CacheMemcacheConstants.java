/*
 * Defines expiry lengths in seconds and string names for cached entries. The class holds nothing
 * but public constants, and their values differ from one another, which keeps entries built from
 * them apart.
 */
package cc.mirifen.common.constants.cache;

public class CacheMemcacheConstants {

	/**
	 * Expiry values below are seconds computed as int products: 7200 for two hours, 600 and 1800
	 * for ten and thirty minutes.
	 */
	public static final int expiration = 60 * 60 * 2;// YallyCache单个效期-2H
	public static final int expiration_10m = 60 * 10;//10 mins 
	public static final int expiration_30m = 60 * 30;//30 mins;
	/**
	 * 60 * 60 * 24 * 365 = 31,536,000 seconds, a 365-day year with no leap day; the product fits
	 * well within int.
	 */
	public static final int expiration_1y = 60 * 60 * 24 * 365;

	public static final String test = "test";                   // 开启or关闭Cache;	
	public static final String sysAccessTestNAMEKey = "mirifen_testId";   // 外部访问计数器;

	public static final String PLATFORMGROUP = "PlatFormGroup";
	public static final String VALIDPLATFORMGROUPLIST = "ValidPlatFormGroupList";
	public static final String PLATFORMGROUPLIST = "PlatFormGroupList";
	public static final String PLATFORM = "PlatForm";
	public static final String PLATFORMANDGROUP = "PlatFormAndGroup";
	public static final String VALIDPLATFORMLIST = "ValidPlatFormList";
	public static final String PLATFORMLIST = "PlatFormList";
	public static final String DICTIONARYTYPE = "dictionaryType";//Category
	public static final String DICTIONARYTYPELIST = "dictionaryTypelist";
	public static final String DICTIONARY = "dictionary";
	/**
	 * Differs from DICTIONARY by the _key suffix, so the two never share an entry.
	 */
	public static final String DICTIONARYKEY = "dictionary_key";
	public static final String VALIDDICTIONARYLIST = "ValidDictionaryListNew";  //不能和上一个key重复
	public static final String PAYTYPE = "getPayType";
	public static final String ORDER_MAIN_SELECTBYPRIMARYKEY = "orderMain_selectByPrimaryKey";
	public static final String ORDER_MAIN_GETORDERCOUNT = "orderMain_getOrderCount";
	public static final String ORDER_Pay_GETLIST = "orderPay_getList";
	/**
	 * The value names a lookup by platform id and pay-type sub id rather than echoing
	 * PLATFORM_PAYTYPE_ENTITY.
	 */
	public static final String PLATFORM_PAYTYPE_ENTITY = "getEntityByPlatIdAndPayTypeSubId";
	public static final String PAYORDERSERVICE_AGAINTOPAY = "PayOrderService_againTopay";
	/**
	 * The value differs from the constant name, so a text search must use
	 * MallTreadeService_setOrderCache.
	 */
	public static final String ORDER_CACHE = "MallTreadeService_setOrderCache";
	
	public static final String getCustomer = "getCustomer";
	public static final String getCustomerOpenid = "getCustomerOpenid"; 
	public static final String getCustomerByMobile = "getCustomerByMobile";
	public static final String getCustomerDetail = "getCustomerDetail";
	/**
	 * The value carries an extra Active suffix beyond the constant name.
	 */
	public static final String getCustomerDetailBySign = "getCustomerDetailBySignActive";
	public static final String getCustomerDetailByOpenid = "getCustomerDetailByOpenid";
	public static final String getCustomerBySign = "getCustomerBySign";
	/**
	 * The value drops the send prefix of the constant name.
	 */
	public static final String sendMobileValidateCode = "mobileValidateCode";
	public static final String getCustomerAddress = "getCustomerAddress";
	public static final String getValidCustomerAddressList = "getValidCustomerAddressList";
	public static final String getCashticket = "getCashticket";
	public static final String getCashticketBatch = "getCashticketBatch";
	public static final String getCashticketUserInfo = "getCashticketUserInfo";
	public static final String getCashRule = "getCashRule";	
	public static final String getImageList ="getImageList";
	public static final String getProductPic ="getProductPic";
	/**
	 * These two values carry a class-name prefix with a dot, unlike the plain keys around them.
	 */
	public static final String getPicList ="MallProductPicService.getPicList";
	public static final String getProductPics ="MallProductPicService.getProductPics";
	public static final String getDeliverFreightByKey = "getDeliverFreightByKey"; 
	public static final String getCity = "getCity";      
	public static final String getArea = "getArea";     //...cityCode
	public static final String getAreaIsOpen = "getAreaIsOpen";

	public static final String currentPromotion = "currentPromotion";
	public static final String promotionEntity = "promotionEntity";     //key: id
	/**
	 * promotionProductEntity and promotionProductEntity1 are separate keys with different values.
	 */
	public static final String promotionProductEntity = "promotionProductEntity";
	public static final String promotionProductEntity1 = "promotionProductEntity1";
	public static final String promotionTimeEntityByTime = "promotionTimeEntityByTime";
	public static final String promotionTimeEntity = "promotionTimeEntity"; //Key: id
	
	public static final String shoppingcart = "shoppingcart";
	
	public static final String vip = "VIP";
	public static final String vip_center = "VIP_CENTER_INFO";
	/**
	 * These VIP values differ from the same-named constants in RedisConstants: there the count
	 * ends in an underscore and the success key has a _SUCC_TEMP suffix, so the two classes are
	 * not interchangeable.
	 */
	public static final String vipDaySendCount = "VIP_DAY_SEND_COUNT";
	public static final String vipDaySendCountSucc = "VIP_DAY_SEND_COUNT_SUCCESS";
	
    /**
     * This value and RedisConstants.ACCESSTOKEN differ and name different entries.
     */
    public static final String getPlatformAccessToken = "getPlatformAccessToken";

	//customerinfo
	public static final String getCustomerSafeQuestion = "getCustomerSafeQuestion"; 
	public static final String getCustomerInfoDetail = "getCustomerInfoDetail";
	
	//第1版本的页面
	//pagetree
	public static final String BuildPageTree = "BuildPagetree";   //id
	public static final String BuildPageList = "BuildPageList";  //分页list
	public static final String BuildPageEntity = "BuildPageEntity";   //id

	//首页CACHE NAV CHU YI!NO LOGIN()
	public static final String BuildPageEntityByNavType = "BuildPageEntityByNavType";


	//第2版本的页面
	public static final String IndexNavTree = "IndexNavtree";  //导航树结构
	/**
	 * Like IndexNavTree above, the value spells Navtree with a lower-case t, so text searches must
	 * use that form.
	 */
	public static final String IndexNavTreeByPlatformId = "IndexNavtreeByPlatformId";  //上面在方法后就加键id
	public static final String IndexNavList = "IndexNavList";  //分页list
	public static final String IndexEnableNavList = "IndexEnableNavList";  //可用导航list

	public static final String IndexNavEntity = "IndexNavEntity";   //id
	public static final String IndexNavEntityByNavType = "IndexNavEntityByNavType";   
	public static final String IndexItemListVo = "IndexItemListVo";
	public static final String IndexItemList = "IndexItemList"; //最后加上navtype
	public static final String IndexItemEntity = "IndexItemEntity"; //id 
	public static final String IndexNavProductList = "IndexNavProductList"; 
	public static final String IndexNavProductListNoLogin = "IndexNavProductListNoLogin"; //未登录情况！
	public static final String ItemDetail = "ItemDetail";  //首页--制品详情
	
	//配置的轮播图
	public static final String getVailMallScrollPicDetailList = "getVailMallScrollPicDetailList";
	
	public static final String getMallUserNickName = "getMallUserNickName";
	
	//累计销量
	public static final String getRegular4GroupDCount = "getRegular4GroupDCount";
	public static final String getRegular4GroupDType = "getRegular4GroupDType";
	
	//获取邮费
	public static final String cityFreight = "cityFreight"; //city
	
	//加速queue key
	public static final String SPEEDUP_GET_KW = "SPEEDUP_GET_KW_"; //queue keyword
	/**
	 * SPEEDUP_GET_KW_ above and this one are the only values here ending in an underscore, ready
	 * to have an identifier appended.
	 */
	public static final String SPEEDUP_GET_STOCK = "SPEEDUP_GET_STOCK_"; //Stock key

}
