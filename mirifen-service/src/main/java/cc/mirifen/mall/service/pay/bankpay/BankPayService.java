/*
 * Implements the payment strategy for bank payment without calling any gateway. pay returns a
 * success result whose value carries a to-pay-success status and the caller's pay type and
 * subtype. The map-based notify, search, close, refund and refund-notify methods return a success
 * result carrying no output.
 */
package cc.mirifen.mall.service.pay.bankpay;

import cc.mirifen.framework.common.enums.pay.PayStatusEnum;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.pay.PayInputEntity;
import cc.mirifen.mall.entity.pay.PayOutputEntity;
import cc.mirifen.mall.service.pay.PayStrategyInterface;

import java.util.Map;

public class BankPayService extends BaseService implements PayStrategyInterface {

    @Override
    public BaseJsonVo pay(PayInputEntity inputEntity) {

        BaseJsonVo result = BaseJsonVo.success("");

        PayOutputEntity payOutputEntity = new PayOutputEntity();

        // Guarded by the success state just created. The output copies the pay type and subtype
        // ids from the input unchanged, and a null inputEntity fails here with a
        // NullPointerException.
        if(result.isSuccess()) {
            payOutputEntity.setStatus(PayStatusEnum.TO_PAY_SUCCESS.getValue());
            payOutputEntity.setPayTypeId(inputEntity.getPayType());
            payOutputEntity.setPayTypeSubId(inputEntity.getPaySubType());
            result.setValue(payOutputEntity);
        }
        return result;
    }

    @Override
    public <T>BaseJsonVo payNotify(T notifyInputEntity) {
        BaseJsonVo result = BaseJsonVo.success("");

        return null;
    }

    @Override
    public <T> BaseJsonVo payNotify(Map<String, Object> map) {
        BaseJsonVo result = BaseJsonVo.success("");

        return result;
    }

    @Override
    public BaseJsonVo paySearch(PayInputEntity inputEntity) {
        BaseJsonVo result = BaseJsonVo.success("");

        return result;
    }

    @Override
    public BaseJsonVo payClose(PayInputEntity inputEntity) {
        BaseJsonVo result = BaseJsonVo.success("");

        return result;
    }

    @Override
    public BaseJsonVo payRefund(PayInputEntity inputEntity) {
        BaseJsonVo result = BaseJsonVo.success("");

        return result;
    }

    @Override
    public <T>BaseJsonVo refundNotify(T notifyInputEntity) {
        BaseJsonVo result = BaseJsonVo.success("");

        return result;
    }
}
