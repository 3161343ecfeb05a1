package cc.mirifen.framework.common.enums.sql;

/**
 * LIKE 匹配方式
 */
public enum SqlLikeEnum {
    /** %值% */
    sqlLike_All,
    /** 值%（按前缀匹配） */
    sqlLike_Suffix
}
