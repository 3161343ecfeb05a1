package cc.mirifen.active.iservice.active;

import cc.mirifen.active.entity.active.GiftEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;

/**
 * 礼物接口
 */
public interface GiftInterface {

    /**
     * 保存赠送信息
     *
     * @param gift
     * @return
     */
    boolean insertEntity(GiftEntity gift);

    /**
     * 赠送
     *
     * @param order
     * @return
     */
    BaseJsonVo createGift(MallMainOrderVo order);

    /**
     * 校验是否可以参与请喝酸奶赠送
     *
     * @param customerId
     * @param customerType
     * @param productId
     * @return
     */
    BaseJsonVo validatePleaseYoghourt(String customerId, int customerType, int productId);

    /**
     * orderNo and maxOrderNo are passed as separate strings.
     */
    BaseJsonVo saveGiftMessage(String bindCode, String customerId, String orderNo, String customerName, String maxOrderNo);

    /**
     * Looks up by gift number and customer id together.
     */
    BaseJsonVo getBuyGiftList(String giftNo, String customerId);
}
