/*
 * Declares phone verification operations: sending a validation code for a customer and message
 * type, checking a code for a mobile and message type, logging an SMS send result for an order,
 * and listing a customer's mobiles.
 */
package cc.mirifen.mall.iservice.customer;

import cc.mirifen.mall.entity.customer.CustomerMobileEntity;

import java.util.List;

public interface CustomerMobileInterface {

    void sendValidateCode(String customerId, String mobile, String messageType);

    String sendSmsSaveLog(String shopOrderId, String result);

    /**
     * 验证码校验
     *
     * @param mobile      手机
     * @param code        验证码
     * @param messageType
     * @return
     */
    boolean validateCode(String mobile, String code, String messageType);

    List<CustomerMobileEntity> findMobile(String customerId);
}
