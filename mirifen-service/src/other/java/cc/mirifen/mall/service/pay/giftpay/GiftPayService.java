/*
 * Handles gift payment without any external call or database access. pay returns an output marked
 * TO_PAY_SUCCESS, carrying the input's pay type and subtype. The map overload of payNotify returns
 * null, and every other method returns a newly built result.
 */
package cc.mirifen.mall.service.pay.giftpay;

import cc.mirifen.framework.common.enums.pay.PayStatusEnum;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.pay.PayInputEntity;
import cc.mirifen.mall.entity.pay.PayOutputEntity;
import cc.mirifen.mall.service.pay.PayStrategyInterface;

import java.util.Map;

public class GiftPayService extends BaseService implements PayStrategyInterface{

    @Override
    public BaseJsonVo pay(PayInputEntity dto) {
        BaseJsonVo result = new BaseJsonVo();
        PayOutputEntity payOutputEntity = new PayOutputEntity();
        if (result.isSuccess()){
            // No pay id or order number is set, unlike coupon pay, which sets PAY_SUCCESS and both
            // ids.
            payOutputEntity.setStatus(PayStatusEnum.TO_PAY_SUCCESS.getValue());//平台内部支付
            // dto must be non-null, since its pay type and subtype are copied as they are.
            payOutputEntity.setPayTypeId(dto.getPayType());
            payOutputEntity.setPayTypeSubId(dto.getPaySubType());

            result.setValue(payOutputEntity);
        }
        return result;
    }

    /**
     * Builds a new result without reading the notification.
     */
    @Override
    public <T> BaseJsonVo payNotify(T notifyInputEntity) {
        BaseJsonVo result = new BaseJsonVo();

        return result;
    }

    /**
     * Returns null, so callers of this overload must check before use.
     */
    @Override
    public <T> BaseJsonVo payNotify(Map<String, Object> map) {
        return null;
    }

    /**
     * Search, close, refund and refund notify below each return a new result without touching any
     * record.
     */
    @Override
    public BaseJsonVo paySearch(PayInputEntity dto) {
        BaseJsonVo result = new BaseJsonVo();

        return result;
    }

    @Override
    public BaseJsonVo payClose(PayInputEntity dto) {
        BaseJsonVo result = new BaseJsonVo();

        return result;
    }

    @Override
    public BaseJsonVo payRefund(PayInputEntity dto) {
        BaseJsonVo result = new BaseJsonVo();

        return result;
    }

    @Override
    public <T> BaseJsonVo refundNotify(T notifyInputEntity) {
        BaseJsonVo result = new BaseJsonVo();

        return result;
    }
}
