/*
 * Declares contact-transfer operations with no implementation here. Results come back as
 * BaseJsonVo, except the two isTransfer checks, which return a boxed Boolean, and userSumDaily,
 * which returns nothing.
 */
package cc.mirifen.qiyeweixin.iservice;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface QiYeWeiXinContactInterface {
    BaseJsonVo transferCustomerBatch();

    BaseJsonVo checkTransferResult();

    BaseJsonVo transferOver(Integer id, String handoverUserid ,String takeoverUserid, String externalUserId,String status, Date completeTime);

    /**
     * A boxed Boolean may be null, and unboxing a null result in a condition throws
     * NullPointerException.
     */
    Boolean isTransferTakeOverRelation(String externalUserId, String senderUserId);

    Boolean isTransferHandOverRelation(String handoverUserid, String takeoverUserid);

    BaseJsonVo getQwListForTransfer();

    BaseJsonVo autoTransferCustomer();

    /**
     * This signature does not fix the map keys of either list, so the caller and the
     * implementation must agree on them.
     */
    BaseJsonVo manualTransferCustomer(List<Map<String, Object>> leftCustomers, List<Map<String, Object>> distributeToQiweis);

    void userSumDaily();

    BaseJsonVo getResignationCustomer();
}
