package cc.mirifen.common.enums.customer;

/**
 * No codes are attached, so reordering constants changes their ordinal values.
 */
public enum MobileValidateTypeEnum {
    login /*登录*/,
    bindMobile /*绑定手机号*/,
    updateMobile /*更新手机号*/,
    validateMobile /*验证手机号*/,
    addressMobile /*新增、修改地址手机号*/
}
