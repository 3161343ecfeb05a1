/*
 * Holds the memcached key names and entry lifetimes shared by the service's caching code. It has
 * two int lifetimes in seconds and many String keys, grouped by comments into platform,
 * dictionary, payment and customer, product and promotion, cart, membership, authorisation and
 * page-layout sections. Every value here is distinct, so no two constants point at the same cache
 * entry.
 */
package cc.mirifen.common.constants.cache;

/**
 * Only static final fields initialised with literals, so each is a compile-time constant that Java
 * inlines into the classes reading it. After changing a value, every such class must be recompiled
 * to see it.
 */
public class CacheMemcacheConstants {

    /**
     * In seconds: 7200 = 2 × 60 × 60, two hours, well under memcached's 30-day limit for relative
     * lifetimes.
     */
    public static final int expiration = 7200;// memcached过期时间(两小时)
    /**
     * 600 seconds = 10 × 60, ten minutes, for entries that must go stale sooner than the two-hour
     * default.
     */
    public static final int expiration_10m = 600;//过期10分钟
    public static final String test = "test";
    /* 测试 */
    public static final String sysAccessTestNAMEKey = "mirifen_testId";

    /* 平台组 */
    public static final String PLATFORMGROUP = "PlatFormGroup";// 平台组单个对象
    public static final String VALIDPLATFORMGROUPLIST = "ValidPlatFormGroupList";// 有效的PlatFormGroup集合
    public static final String PLATFORMGROUPLIST = "PlatFormGroupList";// PlatFormGroup标识对应的集合

    /* 平台 */
    public static final String PLATFORM = "PlatForm";// 平台
    public static final String PLATFORMANDGROUP = "PlatFormAndGroup";// 平台
    public static final String VALIDPLATFORMLIST = "ValidPlatFormList";// 有效的PlatForm集合
    public static final String PLATFORMLIST = "PlatFormList";// PlatForm标识对应的集合

    /* 字典类型 */
    public static final String DICTIONARYTYPE = "dictionaryType";// 单个字典类型
    /**
     * The value keeps a lowercase "list", unlike the constant's name. When inspecting the cache
     * directly, look for the string value, not the field name.
     */
    public static final String DICTIONARYTYPELIST = "dictionaryTypelist";// 字典类型集合

    /* 字典数据 */
    public static final String DICTIONARY = "dictionary";// 字典对象
    /**
     * Differs from DICTIONARY only by its _key suffix; per its note, entries under it are tied to
     * a parentKey.
     */
    public static final String DICTIONARYKEY = "dictionary_key";// 带parentKey
    /**
     * The stored key is ValidDictionaryListNew. Changing any value in this class leaves entries
     * under the old string unreachable until they expire.
     */
    public static final String VALIDDICTIONARYLIST = "ValidDictionaryListNew";// 对应的字典集合


    /* 支付相关缓存 */
    public static final String PAYTYPE = "getPayType";// 支付类型（工厂模式）getPayType/{payType}
    public static final String ORDER_MAIN_SELECTBYPRIMARYKEY = "orderMain_selectByPrimaryKey";// 订单主表查询
    public static final String ORDER_MAIN_GETORDERCOUNT = "orderMain_getOrderCount";// 订单数量
    public static final String ORDER_Pay_GETLIST = "orderPay_getList";
    public static final String PLATFORM_PAYTYPE_ENTITY = "getEntityByPlatIdAndPayTypeSubId";// 根据平台id及支付次编号查询
    public static final String DEFAULT_PLATFORM_PAYTYPE_ENTITY = "getDefaultEntityByPlatId";// 查询默认的支付类型id
    public static final String PAYORDERSERVICE_AGAINTOPAY = "PayOrderService_againTopay";// 订单ID,支付标识重新支付标识
    public static final String ORDER_CACHE = "MallTreadeService_setOrderCache";// 订单缓存
    public static final String getCustomer = "getCustomer";// 客户信息
    public static final String getCustomerOpenid = "getCustomerOpenid";// 客户扩展信息 微信注册
    public static final String getCustomerByOpenid = "getCustomerByOpenid";// 根据微信openid获取客户信息
    public static final String getCustomerByMobile = "getCustomerByMobile";// 根据手机号码获取客户信息
    public static final String getCustomerDetail = "getCustomerDetail";// 客户扩展信息
    /**
     * The value adds an Active suffix that the constant name lacks.
     */
    public static final String getCustomerDetailBySign = "getCustomerDetailBySignActive";// 客户扩展信息
    public static final String getCustomerDetailByOpenid = "getCustomerDetailByOpenid";// 客户扩展信息
    public static final String getCustomerBySign = "getCustomerBySign";// 客户扩展信息
    public static final String sendMobileValidateCode = "mobileValidateCode";// 获取短信验证码
    public static final String getCustomerAddress = "getCustomerAddress";// 客户收件地址
    /* 客户地址 */
    public static final String getValidCustomerAddressList = "getValidCustomerAddressList";
    public static final String getCashticket = "getCashticket";// 益增券
    public static final String getCashticketBatch = "getCashticketBatch";// 益增券批次
    public static final String getCashticketUserInfo = "getCashticketUserInfo";// 是否允许使用益增劵
    public static final String getCashRule = "getCashRule";//限使用劵活动信息

    /* 产品相关内容 */
    public static final String getImageList = "getImageList";// 图像
    public static final String getProductPic = "getProductPic";// 图像
    /**
     * This key and getProductPics carry a MallProductPicService. prefix, so they never collide
     * with the plain getProductPic key.
     */
    public static final String getPicList = "MallProductPicService.getPicList";// 图像Pic
    public static final String getProductPics = "MallProductPicService.getProductPics";// 图像Pic

    public static final String getDeliverFreightByKey = "getDeliverFreightByKey";// 城市运费
    public static final String getCity = "getCity";// 城市
    public static final String getArea = "getArea"; //支持区域
    public static final String getAreaIsOpen = "getAreaIsOpen";// 区县是否开通
    public static final String currentPromotion = "currentPromotion";//当前活动
    public static final String promotionEntity = "promotionEntity";//活动
    public static final String promotionProductEntity = "promotionProductEntity";
    /**
     * A separate key from promotionProductEntity; the trailing 1 keeps the two entries
     * independent.
     */
    public static final String promotionProductEntity1 = "promotionProductEntity1";
    public static final String promotionTimeEntityByTime = "promotionTimeEntityByTime";
    public static final String promotionTimeEntity = "promotionTimeEntity";

    /* 购物车相关内容 */
    public static final String shoppingcart = "shoppingcart";// 购物车和用户之间使用
    /* 会员 */
    public static final String vip = "VIP";// 会员
    public static final String vip_center = "VIP_CENTER_INFO";// 会员中心信息
    public static final String vipDaySendCount = "VIP_DAY_SEND_COUNT";// 每日发蛋量
    public static final String vipDaySendCountSucc = "VIP_DAY_SEND_COUNT_SUCCESS";// 每日成功发蛋量

    /* 授权 */
    public static final String getPlatformAccessToken = "getPlatformAccessToken";// 授权Token

    /* 客户信息 */
    public static final String getCustomerSafeQuestion = "getCustomerSafeQuestion";// 安全密保
    public static final String getCustomerInfoDetail = "getCustomerInfoDetail";// 基础客户信息

    /*前端*/
    public static final String BuildPageTree= "BuildPagetree";
    public static final String BuildPageList ="BuildPageList";
    public static final String BuildPageEntity= "BuildPageEntity";
    public static final String BuildPageEntityByNavType = "BuildPageEntityByNavType";
    public static final String IndexNavTree ="IndexNavtree";
    public static final String IndexNavList="IndexNavList";
    public static final String IndexEnableNavList = "IndexEnableNavList";
    public static final String IndexNavEntity = "IndexNavEntity";
    public static final String IndexNavEntityByNavType ="IndexNavEntityByNavType";
    public static final String IndexItemListVo="IndexItemListVo";
    public static final String IndexItemList ="IndexItemList";
    public static final String IndexItemEntity = "IndexItemEntity";
    public static final String IndexNavProductList = "IndexNavProductList";
    public static final String IndexNavProductListNoLogin = "IndexNavProductListNoLogin";
    public static final String ItemDetail = "ItemDetail";
    public static final String getVailMallScrollPicDetailList = "getVailMallScrollPicDetailList";
    public static final String getMallUserNickName ="getMallUserNickName"; //客户昵称
    /** 获取每天的最大次数以及类型**/
    public static final String getRegular4GroupDCount = "getRegular4GroupDCount";
    public static final String getRegular4GroupDType = "getRegular4GroupDType";

    public static final String cityFreight = "cityFreight"; //城市偏远费

    /**
     * Ends with an underscore, so it reads as a prefix for a per-query suffix. This key and
     * SPEEDUP_GET_STOCK_ are the only keys here that end that way.
     */
    public static final String SPEEDUP_GET_KW="SPEEDUP_GET_KW_"; //搜索关联词
    public static final String SPEEDUP_GET_STOCK = "SPEEDUP_GET_STOCK_"; //获取B+库存

}
