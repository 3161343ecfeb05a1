/*
 * Shared constants: status codes, session and request keys, platform id keys, cookie lifetimes,
 * WeChat OAuth scopes, the password failure limit, order timers, page-build paths and a default
 * dictionary type id.
 */
package cc.mirifen.common.constants;

public class CommonConstants {
	/**
	 * Success is 1 and failure is -1.
	 */
	public static final int STATUS_OK = 1;
	public static final int STATUS_FAIL = -1;

	public static final String slat = "mirifen";
	public static final String applicationContextKey = "applicationContextKey";
	public static final String SESSION_NAME_USER_SOURCE = "__SESSION_NAME_USER_SOURCE";
	public static final String PLATFORM_ID_KEY = "userTerminal";
	public static final String PLATFORM_ID_KEY_NEW = "platformIdKey";
	public static final String PLATFORM_ID_KEY_NEW_JR = "platFormId";
	
	/**
	 * One day in seconds, 1 × 24 × 60 × 60 = 86400; the ad cookie below lasts seven times as long,
	 * 604800.
	 */
	public static final int COOKIE_MAX_AGE = 1 * 24 * 60 * 60;
	public static final int AD_COOKIE_MAX_AGE = 7 * 24 * 60 * 60;
	public static final String weixin_scope_snsapi_base = "snsapi_base";
	public static final String weixin_scope_snsapi_userinfo = "snsapi_userinfo";
	
	//mallweb 最大密码错误次数
	public static final int password_fail_count = 5;
	
	//订单自动取消时间 单位秒 10分钟
	public static final int orderCancelTime = 10 * 60;
	
	//页面模块路径
	public static final String pageBuildPath = "/template/pagebuild/";
	public static final String moduleBuildPath = "/module/pagebuild/";
	
	//订单商品可取消数量定时器时间
	public static final int orderCanCancelTime = 10;

	//默认平台组（字典 typeId），与组织模块其他字典查询的 1000 相同
	public static final int DEFAULT_PLATFORM_GROUP_ID = 1000;
	
}
