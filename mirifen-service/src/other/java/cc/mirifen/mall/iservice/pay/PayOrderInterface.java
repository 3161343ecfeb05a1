/*
 * Payment-side order operations. There are two payRefund overloads: one takes a refund entity with
 * transaction IDs, amounts, reason, refund type and an isUser flag, and the other takes an outside
 * transaction ID and amounts. Payments close by outside IDs, refundPay takes no arguments, and a
 * refund can run over an order, refund and pay detail.
 */
package cc.mirifen.mall.iservice.pay;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallRefundEntity;
import cc.mirifen.mall.entity.trade.MallRefundPayDetailEntity;

import java.math.BigDecimal;

public interface PayOrderInterface {

    BaseJsonVo payRefund(MallRefundEntity refundEntity, String transactionId, String outTransactionId, String outRefundTradeId, BigDecimal totalMoney, BigDecimal refundMoney, String reason, String refundType, boolean isUser);

    BaseJsonVo payClose(String outTransactionId,String outTcid);

    BaseJsonVo payRefund(String outTransactionId, BigDecimal totalMoney, BigDecimal refundMoney,BigDecimal rcvActual,BigDecimal orderPrice);

    BaseJsonVo refundPay();

    BaseJsonVo mikeRefund(MallOrderMainEntity main, MallRefundEntity refundEntity, MallRefundPayDetailEntity detailEntity);

}
