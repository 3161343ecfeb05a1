package cc.mirifen.active.iservice.groupon;

import cc.mirifen.active.entity.active.ActiveItemEntity;
import cc.mirifen.active.entity.groupon.GrouponConfigEntity;
import cc.mirifen.active.entity.groupon.GrouponDetailEntity;
import cc.mirifen.active.entity.groupon.GrouponEntity;
import cc.mirifen.active.entity.groupon.GrouponOrder;
import cc.mirifen.active.entity.groupon.GrouponOrderVo;
import cc.mirifen.active.entity.groupon.GrouponRefundOrderVo;
import cc.mirifen.active.entity.groupon.JoinOrderVo;
import cc.mirifen.active.entity.groupon.StartGrouponItemVo;
import cc.mirifen.active.entity.groupon.SuccessJoinOrderVo;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

import java.util.Date;
import java.util.List;

/**
 * Group buying (groupon): configuration, join checks, group lists, groupon orders, payment success
 * and refund status.
 */
public interface GrouponInterface{

    /**
     * 获取用户参加的拼团信息列表
     *
     * @param openId 用户id
     * @return List<JoinOrderVo>
     */
    List<JoinOrderVo> getJoinOrderVoList(String openId);

    /**
     * 获取拼团配置
     *
     * @param bindCode 活动编号
     * @return GrouponConfigEntity
     */
    GrouponConfigEntity getGrouponConfigByBindCode(String bindCode);

    /**
     * 根据商品id获取近期成功拼团列表
     *
     * @param productId 商品id
     * @param start     开始
     * @param end       结束
     * @return 成功列表
     */
    List<SuccessJoinOrderVo> getSuccessGrouponList(String productId, Integer start, Integer end);


    /**
     * 检查用户是否能参与当前商品的拼团
     *
     * @param openId    用户编号
     * @param productId 商品编号
     * @param bindCode  二维码
     * @return 检验结果信息
     */
    BaseJsonVo checkCanJoin(String openId, String productId, String bindCode);


    /**
     * 获取等待 （状态为0）或者成功（状态为1）成团信息列表
     *
     * @param activeNo 商品编号
     * @param pageSize 请求页
     * @return List<StartGrouponItemVo>
     */
    List<StartGrouponItemVo> getGrouponList(String activeNo,Integer pageSize);

    /**
     * 根据商品id获取拼团活动配置
     *
     * @param activeNo 商品id
     * @return 拼团活动配置信息
     */
    GrouponConfigEntity getGrouponConfig(String activeNo);

    /**
     * 保存拼团活动信息
     *
     * @param vo 拼团活动信息
     */
    void saveGrouponOrder(GrouponOrderVo vo);
    /**
     * Overload that saves from a mall order instead of a GrouponOrderVo.
     */
    void saveGrouponOrder(MallOrderMainEntity orderMain);

    /**
     * 根据团购商品订单编号获取拼团订单
     *
     * @param orderNo 订单编号
     * @return 拼团订单信息
     */
    GrouponOrder getGrouponOrderByOrderNo(String orderNo);

    /**
     * 根据编号获取团购活动详细信息
     *
     * @param id 团购活动id
     * @return 团购活动详细信息
     */
    GrouponEntity getGrouponInfoByInviteId(String id);

    /**
     * 获取拼团自动取消时间
     *
     * @param bindCode 二维码
     * @return 拼团有效期
     */
    Integer getGrouponHourByBindCode(String bindCode);

    /**
     * 用户正常支付状态
     * 更新商品拼团表中active的status状态（1为成功）
     * 并且整个商品拼团订单的状态全部更新为（成功）
     */
    void paySuccessJoinGroupon(GrouponOrderVo orderVo);

    /**
     * 获取二维码名称
     *
     * @param bindCode 二维码
     * @return 二维码名称
     */
    String getProductName(String bindCode);

    /*
    根据二维码获取所有团购活动类型
     */
    Integer getGrouponType(String bindCode);

    /**
     * 更改团购信息
     * @param groupon 拼团详情
     */
    void updateGrouponOrderInfo(GrouponDetailEntity detail , GrouponEntity groupon);

    /**
     * 获取未退款的售后订单信息
     * @param endTime 结束时间
     * @return List<GrouponRefundOrderVo>
     */
    List<GrouponRefundOrderVo> getUnRefundApplyOrders(Date endTime);

    /**
     * 更新拼团退款状态
     * @param vo 拼团信息
     */
    BaseJsonVo updateGrouponOrderStatus(GrouponRefundOrderVo vo);

    void initShanghaiTuangouAiCallSql();

    /**
     * 活动商品价格，有阶梯价时按数量取阶梯价
     */
    ActiveItemEntity getPrice(String bindCode, String itemId, Integer itemType, Integer count);

    /**
     * 团长列表；团购类型由活动决定，同一bindCode下的团类型一致
     */
    List<StartGrouponItemVo> getGrouponList(String bindCode, Integer num, Integer groupType);

    /**
     * 团信息及参团人
     */
    BaseJsonVo getGrouponByInviteId(String bindCode, String inviteId);

    /**
     * 按订单号取所在团的信息
     */
    BaseJsonVo getGrouponByOrderNo(String bindCode, String orderMainNo);

    /**
     * 统计团购订单中活动商品的销量
     */
    void updateProductSaleCount(MallOrderMainEntity orderMain);

    /**
     * 社区团购：收货地址须与团长收货地址在同一区域
     */
    BaseJsonVo getDistance(String inviteId, String addressId);
}
