/*
 * Redis key names and one expiry length. They cover ticket numbers, counters and open-id lists for
 * bulk WeChat sends, the WeChat access token and its refresh key, and EDB sync failures. The mall
 * keys cover the platform group, login IP whitelists, navigation, recent order counts and museum
 * share text.
 */
package cc.mirifen.common.constants.cache;

public class RedisConstants {
	/**
	 * Half an hour in seconds, 30 × 60 = 1800, held as a long.
	 */
	public static final long HALF_HOUR = 1800;
	
	public static final String ticketNo = "ticketNo";
	/**
	 * The key string differs from the field name, so any stored data sits under the string as
	 * written.
	 */
	public static final String activeTicketNo = "ative_ticketNo";
	/**
	 * Unlike the keys beside it, this value ends in an underscore, so it reads as a prefix that a
	 * suffix completes.
	 */
	public static final String vipDaySendCount = "VIP_DAY_SEND_COUNT_"; //会员日 群发消息数量 
    public static final String vipDaySendCountSucc = "VIP_DAY_SEND_COUNT_SUCC_TEMP";
    public static final String vipDaySendOpenIdList = "VIP_DAY_SEND_OPENID_LIST_TEMP";
    public static final String templeteActiveSendOpenIdList = "TEMPLETE_ACTIVE_SEND_OPENID_LIST2";
    public static final String templeteActiveSendOpenIdSuccNum = "TEMPLETE_ACTIVE_SEND_OPENID_SUCC_NUM";
    public static final String templeteActiveSendOpenIdTotalNum = "TEMPLETE_ACTIVE_SEND_OPENID_TOTAL_NUM";

  //AccessToken
    public static final String ACCESSTOKEN = "WECHAT_ACCESSTOKEN";
	public static final String reflash_accessToken = "REFLASH_WECHAT_ACCESSTOKEN";
    public static final String edbSyncFail = "EDB_SYNC_FAIL"; //EDB同步失败缓存
    
    //商城专用--------------------------------------------
	 public static final String LOGIN_PLATFROMGROUPVO = "LOGIN_PLATFROMGROUPVO";//当前请求平台组vo
	 /**
	  * The suffixes 35 and 37 match DictionaryTypeConstants.Dictionary_URL_NO_35 and
	  * Dictionary_domain_NO_37.
	  */
	 public static final String LOGIN_WHITE_IP_LIST_35  = "LOGIN_WHITE_IP_LIST_35";  // 登录白名单使用
	 public static final String LOGIN_WHITE_IP_LIST_37  = "LOGIN_WHITE_IP_LIST_37";  // 登录白名单使用
	 public static final String INDEX_SHOW_NAV  = "INDEX_SHOW_NAV";//  导航ID
	 public static final String INDEX_SHOW_NAV_ICON  = "INDEX_SHOW_NAV_ICON";//  导航ICON
	 public static final String ADVERTISEMENT_ORDER_TIME  = "ADVERTISEMENT_ORDER_TIME";// 最近单量
	 public static final String MUSEUM_SHARE_TITLE = "MUSEUM_SHARE_TITLE";
	 public static final String MUSEUM_SHARE_DIGEST = "MUSEUM_SHARE_DIGEST";

}
