/*
 * Declares operations on pending phone additions. The BaseJsonVo methods report a result, while
 * refreshData, addMobileAgain and addMobileAgain2 take no arguments and return nothing.
 */
package cc.mirifen.qiyeweixin.iservice.needaddphone;

import cc.mirifen.framework.common.vo.BaseJsonVo;

public interface NeedAddPhoneInterface {
    /**
     * phone is an Integer here but a String in addNeedAddPhoneSuccess, so values passed between
     * them need converting.
     */
    BaseJsonVo addNeedAddPhone(String qyUserId, String externalUserId, Integer customerId, Integer phone, Integer status);

    BaseJsonVo getNeedAddPhone(String userId, String externalUserId);

    BaseJsonVo needAddPhoneAdd(String userId, String externalUserId);

    BaseJsonVo addNeedAddPhoneSuccess(String userId, String phone);

    BaseJsonVo sendneedAddPhoneNotice();

    void refreshData();

    void addMobileAgain();

    void addMobileAgain2();

    BaseJsonVo getUnAddedPhones(String agentNo);

    BaseJsonVo needAddPhoneAddById(Integer id);
}
