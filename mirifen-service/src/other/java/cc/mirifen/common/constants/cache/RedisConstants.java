/*
 * Holds another set of cache-key names plus HALF_HOUR, 1800 seconds, i.e. thirty minutes.
 */
package cc.mirifen.common.constants.cache;

public class RedisConstants {
	
	// 缓存时间 半个小时
	public static final long HALF_HOUR = 1800;
	public static final String ticketNo = "ticketNo";
	public static final String PREPAY_CARD = "PREPAY_CARD_KEY";
	/**
	 * Ends in an underscore, so callers append a suffix; this value and vipDaySendCountSucc differ
	 * from the same-named constants in CacheMemcacheConstants.
	 */
	public static final String vipDaySendCount = "VIP_DAY_SEND_COUNT_";
	public static final String vipDaySendCountSucc = "VIP_DAY_SEND_COUNT_SUCC_TEMP";
	public static final String vipDaySendOpenIdList = "VIP_DAY_SEND_OPENID_LIST_TEMP";
	/**
	 * The value ends in 2, unlike the constant name.
	 */
	public static final String templeteActiveSendOpenIdList = "TEMPLETE_ACTIVE_SEND_OPENID_LIST2";
	public static final String templeteActiveSendOpenIdSuccNum = "TEMPLETE_ACTIVE_SEND_OPENID_SUCC_NUM";
	public static final String templeteActiveSendOpenIdTotalNum = "TEMPLETE_ACTIVE_SEND_OPENID_TOTAL_NUM";
	public static final String ACCESSTOKEN = "WECHAT_ACCESSTOKEN";
	public static final String reflash_accessToken = "REFLASH_WECHAT_ACCESSTOKEN";
	public static final String edbSyncFail = "EDB_SYNC_FAIL";
	public static final String LOGIN_PLATFROMGROUPVO = "LOGIN_PLATFROMGROUPVO";
	/**
	 * Two distinct keys that differ only in their numeric suffix.
	 */
	public static final String LOGIN_WHITE_IP_LIST_35 = "LOGIN_WHITE_IP_LIST_35";
	public static final String LOGIN_WHITE_IP_LIST_37 = "LOGIN_WHITE_IP_LIST_37";
	public static final String INDEX_SHOW_NAV = "INDEX_SHOW_NAV";
	public static final String INDEX_SHOW_NAV_ICON = "INDEX_SHOW_NAV_ICON";


	public static final String ADVERTISEMENT_ORDER_TIME = "ADVERTISEMENT_ORDER_TIME";

}
