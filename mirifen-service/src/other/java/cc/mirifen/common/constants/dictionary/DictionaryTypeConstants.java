/*
 * Integer group numbers of dictionary entries as public constants; each name ends with the number
 * it holds, so callers select a dictionary group by referencing the constant rather than writing
 * the number.
 */
package cc.mirifen.common.constants.dictionary;

public class DictionaryTypeConstants {
    //配置URL所在的组号
    public static final int Dictionary_URL_NO_35 = 35;
    //配置domain所在的组号
    public static final int Dictionary_domain_NO_37 = 37;
    //TYPE所在组号
    public static final int Dictionary_TYPE_NO_8 = 8;
    //NavType所在组号
    public static final int Dictionary_NavType_NO_24 = 24;
    //ModulePath所在组号
    public static final int Dictionary_ModulePath_NO_27 = 27;
    //Safe配置地址 所在组号
    public static final int Dictionary_safe_38 = 38;
    //评论相关 所在组号
    public static final int Dictionary_evaluate_100 = 100;
    //产品相关 所在组号
    public static final int Dictionary_product_15 = 15;
    //用户相关所在组号
    public static final int Dictionary_customert_101 = 101;
    //自由搭配相关
    public static final int Dictionary_freeFreight_104 = 104;
    //所有活动类型
    public static final int Dictionary_activeType_203 = 203;
}
