package cc.mirifen.common.enums.organization;

/**
 * JianDaoYun apps the organization forms live in.
 */
public enum JianDaoyunAppEnum {
    JIANDAOYUN_CMS_ORG_APPID,
    JIANDAOYUN_User_Extend_APPID
}
