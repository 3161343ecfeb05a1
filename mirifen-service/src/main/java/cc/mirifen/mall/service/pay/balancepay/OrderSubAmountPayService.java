/*
 * Marks an order-amount deduction as paid without calling any outside gateway. The pay method
 * finds the order payment record by trade number. If a record exists, it returns a success result
 * carrying that record's pay id together with the caller's order number, pay type and sub type.
 * The notify, search, close, refund and refund-notify operations return an empty success result
 * and do no work.
 */
package cc.mirifen.mall.service.pay.balancepay;

import cc.mirifen.framework.common.enums.pay.PayStatusEnum;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.pay.PayInputEntity;
import cc.mirifen.mall.entity.pay.PayOutputEntity;
import cc.mirifen.mall.entity.trade.MallOrderPayEntity;
import cc.mirifen.mall.iservice.trade.MallOrderPayInterface;
import cc.mirifen.mall.service.pay.PayStrategyInterface;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("orderAmountPay.orderSubAmountPay")
public class OrderSubAmountPayService extends BaseService implements PayStrategyInterface {

    /**
     * Supplies the order payment record whose pay id is returned by pay.
     */
    @Autowired
    private MallOrderPayInterface orderPayInterface;

    @Override
    public BaseJsonVo pay(PayInputEntity inputEntity){
        BaseJsonVo result = BaseJsonVo.success("");
        PayOutputEntity payOutputEntity = new PayOutputEntity();
        // Only the trade number is used for the lookup. A missing record ends the call with an
        // error result and no output value.
        MallOrderPayEntity orderPayEntity = orderPayInterface.getSingleOrderPayByTradeNo(inputEntity.getTradeNo());
        if (orderPayEntity == null) {
            result.setError("支付信息不存在");
            return result;
        }
        if(result.isSuccess()){
            payOutputEntity.setOrderMainNo(inputEntity.getOrderMainNo());
            // The status is set to success as soon as the record exists. Nothing is charged or
            // verified here.
            payOutputEntity.setStatus(PayStatusEnum.PAY_SUCCESS.getValue());
            payOutputEntity.setPayTypeId(inputEntity.getPayType());
            payOutputEntity.setPayTypeSubId(inputEntity.getPaySubType());
            payOutputEntity.setPayId(orderPayEntity.getPayId());
            result.setValue(payOutputEntity);
            // Logs the output as formatted JSON so the deduction can be traced.
            logger.info("订单抵扣：" + JsonUtils.toJson(payOutputEntity, true));
        }
        return result;
    }

    @Override
    public <T> BaseJsonVo payNotify(T notifyInputEntity){
        BaseJsonVo result = BaseJsonVo.success("");

        return result;
    }

    @Override
    public <T> BaseJsonVo payNotify(Map<String, Object> map) {
        return null;
    }

    @Override
    public BaseJsonVo paySearch(PayInputEntity inputEntity){
        BaseJsonVo result = BaseJsonVo.success("");
        return result;
    }

    @Override
    public BaseJsonVo payClose(PayInputEntity inputEntity){
        BaseJsonVo result = BaseJsonVo.success("");

        return result;
    }

    @Override
    public BaseJsonVo payRefund(PayInputEntity inputEntity){
        BaseJsonVo result = BaseJsonVo.success("");

        return result;
    }

    @Override
    public <T> BaseJsonVo refundNotify(T notifyInputEntity){
        BaseJsonVo result = BaseJsonVo.success("");

        return result;
    }
}
