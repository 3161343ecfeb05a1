package cc.mirifen.mall.iservice.distribution;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerNickVo;
import cc.mirifen.mall.entity.distribution.ActiveGiftInviteInfoVo;
import cc.mirifen.mall.entity.distribution.ActiveGiftPropertyInfoVo;
import cc.mirifen.mall.entity.distribution.ActiveGiftTakedAuthVo;

import java.util.List;

/**
 * setRechange is overloaded. The two-argument form is (activeId, invite). The four-argument form
 * puts profCardBatchCode first. setInviteOrder and updateInviteWithoutOrder have identical
 * signatures. Most parameters are Strings, so swapping ids still compiles and fails only at run
 * time. The recommendCardId and productId arguments are boxed Integers and can be passed as null.
 */
public interface DistributorGrowthActiveInterface {

    /**
     * 获取首页基础属性信息（未领取的情况）
     * @param activeId
     * @return
     */
    ActiveGiftPropertyInfoVo getActiveGiftPropertyInfoVo(String activeId);

    /**
     * 引入活动
     * @return
     */
    BaseJsonVo setRechange(String activeId, String invite);


    /**
     * 获取活动领取的礼券列表及每个礼券对应的要求(礼券，优惠券待领取)（多个）
     * @param activeId
     * @param customerId
     * @return
     */
    BaseJsonVo<ActiveGiftInviteInfoVo> getActiveGiftInviteInfoVo(String activeId, String customerId, Integer productId);


    /***
     * 获取单个可领取的礼券领取条件
     * @return
     */
    BaseJsonVo<ActiveGiftTakedAuthVo> getActiveGiftTakedInfoVo(String activeId, String customerId, String inviteId);

    /**
     *
     * @param activeId
     * @param userId
     * @param inviteId
     * @return
     */
    BaseJsonVo takedGift(String activeId, String userId, String inviteId);

    /**
     *
     * @param activeId
     * @param userId
     * @param inviteId
     * @return
     */
    BaseJsonVo setInviteOrder(String activeId, String userId, String inviteId, String orderId, Integer recommendCardId);

    /**
     *
     * @param activeId
     * @param userId
     * @param inviteId
     * @param orderId
     * @param recommendCardId
     * @return
     */
    BaseJsonVo updateInviteWithoutOrder(String activeId, String userId, String inviteId, String orderId, Integer recommendCardId);

    /**
     *
     * @param activeId
     * @param customerId
     * @return
     */
    BaseJsonVo getRechangCode(String activeId, String customerId);

    /**
     *
     * @param profCardBatchCode
     * @param customerId
     * @param activeId
     * @param orderId
     * @return
     */
    BaseJsonVo setRechange(String profCardBatchCode, String customerId, String activeId, String orderId);

    /**
     *
     * @param activeId
     * @param customerId
     * @param inviteId
     * @return
     */
    BaseJsonVo updateInvite(String activeId, String customerId, String inviteId);

    /**
     * 得到已领取主播Id和头像列表
     * @param activeId
     * @param customerId
     * @return
     */
    List<CustomerNickVo> getInviteCustomerNickVoList(String activeId, String customerId);

    /**
     * 给用户发放一张现金券
     */
    BaseJsonVo sendCash(String customerId, Integer cashticketId, int platformId);

}
