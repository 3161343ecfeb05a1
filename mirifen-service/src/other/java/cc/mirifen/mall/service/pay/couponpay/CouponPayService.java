/*
 * Pays with a customer's cash ticket. It is registered as a Spring component named
 * couponPay.couponSubPay. pay looks up the order payment by trade number and rejects a missing or
 * already successful payment. It then asks the cash ticket service to consume the stored ticket
 * against the order for the payment amount, and builds a PayOutputEntity describing the call.
 * payClose and payRefund run identical steps: find a successful payment, return its ticket, then
 * update the payment with issuccess 0, keyed by the input's pay id. The remaining methods build a
 * result without any lookup.
 */
package cc.mirifen.mall.service.pay.couponpay;

import cc.mirifen.framework.common.enums.pay.PayStatusEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.pay.PayInputEntity;
import cc.mirifen.mall.entity.pay.PayOutputEntity;
import cc.mirifen.mall.entity.trade.MallOrderPayEntity;
import cc.mirifen.mall.iservice.cashticket.CashticketCustomerInterface;
import cc.mirifen.mall.iservice.trade.MallOrderPayInterface;
import cc.mirifen.mall.service.pay.PayStrategyInterface;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component("couponPay.couponSubPay")
public class CouponPayService extends BaseService implements PayStrategyInterface {
    /**
     * Consumes tickets in pay and gives them back in payClose and payRefund.
     */
    @Autowired
    private CashticketCustomerInterface cashticketCustomerInterface;
    /**
     * Reads order payments by trade number and updates them by primary key.
     */
    @Autowired
    private MallOrderPayInterface orderPayInterface;

    /**
     * 优惠券支付
     *
     * @param inputEntity
     * @return
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class, timeout = 10, isolation = Isolation.SERIALIZABLE)
    public BaseJsonVo pay(PayInputEntity inputEntity) {
        // The annotation runs this in a serializable transaction with a 10-second timeout that
        // rolls back on any exception, so the lookup and ticket use share one transaction.
        BaseJsonVo result = new BaseJsonVo();
        //获取支付信息
        MallOrderPayEntity orderPayEntity = orderPayInterface.getSingleOrderPayByTradeNo(inputEntity.getTradeNo());
        // A missing payment record ends the call before any ticket is touched.
        if (orderPayEntity == null) {
            result.setError("支付信息不存在");
            return result;
        }
        // Blocks a second payment once the stored status equals PAY_SUCCESS.
        if (orderPayEntity.getIssuccess() == PayStatusEnum.PAY_SUCCESS.getValue()) {
            result.setError("已经支付成功，不能重复支付");
            return result;
        }
        //使用优惠券
        BaseJsonVo jsonVo = cashticketCustomerInterface.useCashTicketCustomer(inputEntity.getCustomerId(), orderPayEntity.getCashticketId(), inputEntity.getOrderMainNo(), orderPayEntity.getPayamount());

        // Records the call: send content joins customer id, ticket id, order number and amount
        // with "|". For example, customer 7, ticket 12, order M1 and amount 50 give 7|12|M1|50.
        // Return content is the ticket service reply as JSON.
        PayOutputEntity payOutputEntity = new PayOutputEntity();
        payOutputEntity.setSendUrl("service调用");
        payOutputEntity.setReturnContent(JsonUtils.toJson(jsonVo, true));
        payOutputEntity.setSendContent(inputEntity.getCustomerId() + "|" + orderPayEntity.getCashticketId() + "|" + inputEntity.getOrderMainNo() + "|" + orderPayEntity.getPayamount());

        // On refusal the ticket service's message becomes the error, and the built output is not
        // attached.
        if (!jsonVo.isSuccess()) {
            result.setError(jsonVo.getMessage());
            return result;
        }

        // Order number and pay id come from the stored payment, while pay type and subtype come
        // from the input.
        payOutputEntity.setOrderMainNo(orderPayEntity.getOrderMainNo());
        payOutputEntity.setStatus(PayStatusEnum.PAY_SUCCESS.getValue());
        payOutputEntity.setPayTypeId(inputEntity.getPayType());
        payOutputEntity.setPayTypeSubId(inputEntity.getPaySubType());
        payOutputEntity.setPayId(orderPayEntity.getPayId());
        result.setValue(payOutputEntity);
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
     * 支付查询
     *
     * @param inputEntity
     * @return
     */
    @Override
    public BaseJsonVo paySearch(PayInputEntity inputEntity) {
        // Builds a new result without querying the payment.
        BaseJsonVo result = new BaseJsonVo();

        return result;
    }

    /**
     * 支付关闭
     *
     * @param inputEntity
     * @return
     */
    @Override
    public BaseJsonVo payClose(PayInputEntity inputEntity) {
        BaseJsonVo result = new BaseJsonVo();
        // A null input gets an error result at once.
        if (inputEntity == null) {
            result.setError("支付信息不存在");
            return result;
        }
        // When the input's isSuccess is false, nothing is looked up or changed, and the new result
        // is returned.
        if (inputEntity.isSuccess()) {
            MallOrderPayEntity orderPayEntity = orderPayInterface.getSingleOrderPayByTradeNo(inputEntity.getTradeNo());
            if (orderPayEntity == null) {
                result.setError("支付信息不存在");
                return result;
            }
            // Only a stored issuccess of 1 allows the ticket to be returned.
            if (orderPayEntity.getIssuccess() != 1) {
                result.setError("没有支付成功，不能退还");
                return result;
            }
            //返还优惠券或者红包金额
            BaseJsonVo baseJsonVo = cashticketCustomerInterface.returnCashTicketCustomer(orderPayEntity.getCashticketId(), orderPayEntity.getOrderMainNo());
            // If the ticket cannot be returned, its message is passed back and the payment row is
            // left unchanged.
            if (!baseJsonVo.isSuccess()) {
                result.setError(baseJsonVo.getMessage());
                return result;
            }
            if (result.isSuccess()) {
                // The update object carries only success time, issuccess 0 and the pay id taken
                // from the input, not from the looked-up record.
                MallOrderPayEntity mallOrderPayEntity = new MallOrderPayEntity();
                mallOrderPayEntity.setSuccessTime(DateUtils.now());
                mallOrderPayEntity.setIssuccess(0);//退还
                mallOrderPayEntity.setPayId(inputEntity.getPayId());
                if (orderPayInterface.updateByPrimaryKey(mallOrderPayEntity)) {

                }
            }
        }
        return result;
    }

    /**
     * 支付退款
     *
     * @param inputEntity
     * @return
     */
    @Override
    public BaseJsonVo payRefund(PayInputEntity inputEntity) {
        // Performs the same checks, ticket return and issuccess 0 update as payClose, with the
        // same error messages.
        BaseJsonVo result = new BaseJsonVo();
        if (inputEntity == null) {
            result.setError("支付信息不存在");
            return result;
        }
        if (inputEntity.isSuccess()) {
            MallOrderPayEntity orderPayEntity = orderPayInterface.getSingleOrderPayByTradeNo(inputEntity.getTradeNo());
            if (orderPayEntity == null) {
                result.setError("支付信息不存在");
                return result;
            }
            // The literal 1 is compared here, as in payClose, rather than the enum value used in
            // pay.
            if (orderPayEntity.getIssuccess() != 1) {
                result.setError("没有支付成功，不能退还");
                return result;
            }
            //返还优惠券或者红包金额
            BaseJsonVo baseJsonVo = cashticketCustomerInterface.returnCashTicketCustomer(orderPayEntity.getCashticketId(), orderPayEntity.getOrderMainNo());
            if (!baseJsonVo.isSuccess()) {
                result.setError(baseJsonVo.getMessage());
                return result;
            }
            if (result.isSuccess()) {
                MallOrderPayEntity mallOrderPayEntity = new MallOrderPayEntity();
                mallOrderPayEntity.setSuccessTime(DateUtils.now());
                mallOrderPayEntity.setIssuccess(0);//退还
                mallOrderPayEntity.setPayId(inputEntity.getPayId());
                if (orderPayInterface.updateByPrimaryKey(mallOrderPayEntity)) {

                }
            }
        }
        return result;
    }

    /**
     * Builds a new result without reading the notification.
     */
    @Override
    public <T> BaseJsonVo refundNotify(T notifyInputEntity) {
        BaseJsonVo result = new BaseJsonVo();

        return result;
    }
}
