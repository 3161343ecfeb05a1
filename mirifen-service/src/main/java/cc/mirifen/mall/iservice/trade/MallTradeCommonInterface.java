/*
 * Declares shared order helpers: building main and sub order entities with given status values by
 * order number, mapping platform ids to channels and order sources to classes, and checking
 * no-delivery orders.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

public interface MallTradeCommonInterface {

    MallOrderMainEntity getUpdateStatusOrderMainEntity(String orderNo, int orderStatus, int payStatus);

    MallOrderEntity getUpdateStatusOrderEntity(String orderNo, int orderStatus);

    int platformConvertChannel(int platformId);

    int orderSourceConvertOrderClass(MallMainOrderVo mallMainOrderVo);

    boolean isNoDeliverOrder(MallMainOrderVo mallMainOrderVo);

    /**
     * Takes four product code strings and six default delivery day counts, and returns the delay
     * date name as a String.
     */
    String getDelayDateName(String productCodes1, String productCodes2, String productCodes3, String productCodes4, int getFlowerDefaultDeliverDays, int cakeIcecreamDefaultDeliverDays,
                         int mooncakeDefaultDeliverDays, int ingreDefaultDeliverDays, int milkproudctDefaultDeliverDays, int groupDefaultDeliverDays);
}
