/*
 * Declares checks for whether a customer is an enterprise-WeChat contact, by customer id,
 * consignee phone or both, on top of the generic BaseInterface operations for
 * QiyeweixinExternalContactEntity keyed by Integer.
 */
package cc.mirifen.mall.iservice.distribution;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.distribution.QiyeweixinExternalContactEntity;

/**
 * The four checks differ only in the key they use; isQyCustomerNew takes both mobile and buyer id.
 */
public interface QiyeweixinExternalContactInterface extends BaseInterface<QiyeweixinExternalContactEntity, java.lang.Integer> {
    /**
     * 判断客户是否企业微信客户
     * 判断逻辑分先用收货人手机号作为标准判断，如果没有则直接用客户id判断
     * @param mallHelperId
     * @return
     */
    public Boolean isQyCustomer(String mallHelperId);

    /**
     * 判断客户是否企业微信客户
     * @param consigneeMobile 收货人手机号
     * @return
     */
    public Boolean isQyCustomerByConsigneePhone(String consigneeMobile);

    /**
     * 判断客户是否企业微信客户
     * @param mallHelperId 客户Id
     * @return
     */
    public Boolean isQyCustomerByCustomerId(String mallHelperId);

    /**
     * 判断客户是否企业微信客户：先按买家id，再按手机号
     */
    public Boolean isQyCustomerNew(String mobile, String buyerId);
}
