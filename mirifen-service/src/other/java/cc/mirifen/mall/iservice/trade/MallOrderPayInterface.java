/*
 * Contract for the payment records of main orders: list and sum by main order; find by trade
 * number, third-party trade number or payment code; insert and update.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.cms.dto.MallOrderPayDto;
import cc.mirifen.mall.entity.trade.MallOrderPayEntity;
import cc.mirifen.mall.entity.trade.OrderPayExportVo;

import java.util.Date;
import java.util.List;

/**
 * 前台代用mall系统接口
 */
public interface MallOrderPayInterface {

	List<MallOrderPayEntity> getList(String orderMainNo);

	MallOrderPayEntity getSingleOrderPayByTradeNo(String outTradeNo);

    /**
     * The third-party lookup takes a createTime alongside the trade number.
     */
    MallOrderPayEntity getSingleOrderPayByThirdTradeNo(String thirdTradeNo, Date createTime);

    boolean updateByPrimaryKey(MallOrderPayEntity orderPay);

	boolean insertOrderPay(MallOrderPayEntity orderPay);

	MallOrderPayEntity getSingle( String paymentCode);

	/**
	 * The platform id comes first, then the main order number.
	 */
	MallOrderPayEntity getOrderPayInfoByOrderMainNoPayType(int platfromId, String orderMainNo);


    MallOrderPayEntity getPayAmountSum(String orderMainNo);

    List<OrderPayExportVo> getOrderPayInfo(String orderMainNo);

    MallOrderPayDto getOrderPayByTradeNoByCsms(String tradeNo);
}
