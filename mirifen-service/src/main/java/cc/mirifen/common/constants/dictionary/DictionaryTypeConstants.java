/*
 * Numeric dictionary type ids used to look up groups of settings such as URLs, domains,
 * navigation, module paths, security questions, evaluations, product status, rating levels and
 * free-shipping amounts.
 */
package cc.mirifen.common.constants.dictionary;

public class DictionaryTypeConstants {
	
	public static final int Dictionary_URL_NO_35 = 35;
	public static final int Dictionary_domain_NO_37 = 37;
	public static final int Dictionary_TYPE_NO_8= 8;
	public static final int Dictionary_NavType_NO_24= 24;//页面导航
	public static final int Dictionary_ModulePath_NO_27= 27; //页面模块路径
	public static final int Dictionary_safe_38 = 38;//用户安全问题字典
	public static final int Dictionary_evaluate_100 = 100; //用户评价结果
	public static final int Dictionary_product_15 = 15; //商城商品状态
	public static final int Dictionary_customert_101 = 101; //评价等级：101
	public static final int Dictionary_freeFreight_104 = 104; //商城包邮金额设置：104
}
