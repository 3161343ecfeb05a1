/*
 * Implements the gift payment strategy with no call to an outside payment channel. pay reports the
 * to-pay-success status at once and echoes the requested pay type and subtype back in a
 * PayOutputEntity. The generic payNotify, paySearch, payClose, payRefund and refundNotify each
 * just return a success result with an empty message. The class declares no fields, so calls share
 * no state of their own.
 */
package cc.mirifen.mall.service.pay.giftpay;

import cc.mirifen.framework.common.enums.pay.PayStatusEnum;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.pay.PayInputEntity;
import cc.mirifen.mall.entity.pay.PayOutputEntity;
import cc.mirifen.mall.service.pay.PayStrategyInterface;

import java.util.Map;

/**
 * 赠品支付服务
 */
public class GiftPayService extends BaseService implements PayStrategyInterface {


    @Override
    public BaseJsonVo pay(PayInputEntity inputEntity) {
        // The result starts as success, and the output below is attached only when the result
        // reports success.
        BaseJsonVo result = BaseJsonVo.success("");
        PayOutputEntity payOutputEntity = new PayOutputEntity();
        if (result.isSuccess()) {
            // No payment step is taken, so the status goes straight to to-pay-success.
            payOutputEntity.setStatus(PayStatusEnum.TO_PAY_SUCCESS.getValue());
            // The pay type and subtype are copied as given, so a caller sees the same type
            // identifiers it sent.
            payOutputEntity.setPayTypeId(inputEntity.getPayType());
            payOutputEntity.setPayTypeSubId(inputEntity.getPaySubType());
            result.setValue(payOutputEntity);
        }
        return result;
    }

    @Override
    public <T> BaseJsonVo payNotify(T notifyInputEntity) {
        // The notify payload is ignored.
        BaseJsonVo result = BaseJsonVo.success("");
        return result;
    }

    @Override
    public <T> BaseJsonVo payNotify(Map<String, Object> map) {
        return null;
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
    public <T> BaseJsonVo refundNotify(T notifyInputEntity) {
        BaseJsonVo result = BaseJsonVo.success("");

        return result;
    }
}
