package cc.mirifen.active.iservice.active.groupon;

import cc.mirifen.active.entity.groupon.GrouponDetailEntity;
import cc.mirifen.active.entity.groupon.GrouponEntity;
import cc.mirifen.active.entity.groupon.GrouponOrder;
import cc.mirifen.active.entity.groupon.GrouponOrderVo;
import cc.mirifen.common.enums.rpc.RemoteEnum;
import cc.mirifen.common.rpc.RemoteInterfaceService;

@RemoteInterfaceService(RemoteEnum.MALL_SERVICE_PATH)
public interface GrouponInterface {

    /**
     * 保存拼团订单
     * @param grouponOrder
     */
    void saveGrouponOrder(GrouponOrderVo grouponOrder);


    /**
     * 支付完成后，决定用户下一步操作
     * @param orderNo
     */
    void saveGrouponOrder(String orderNo);


    /**
     * 根据orderNo获取拼团信息实体类
     * @param orderNo
     * @return
     */
    GrouponOrder getGrouponOrderByOrderNo(String orderNo);


    /**
     * 根据邀请编号获取拼团信息
     * @param inviteId
     * @return
     */
    GrouponEntity getGrouponInfoByInviteId(String inviteId);


    /**
     * 发送成团优惠券
     * @param customerId
     * @param grouponId
     * @param orderNo
     */
    void sendFastGrouponedCoupon(String customerId,String grouponId,String orderNo);



    /**
     * 获取该订单需要拼团人数
     * @param orderNo
     * @return
     */
    Integer getGrouponNumByOrderNo(String orderNo);


    /**
     * 获取已经参与拼团人员数量
     * @param inviteId
     * @return
     */
    Integer getJoinNumByInviteId(String inviteId);



    /**
     * 支付完成后,加入组队
     * @param grouponOrderVo
     * @param grouponDetail
     */
    void paySuccessJoinGroupon(GrouponOrderVo grouponOrderVo,GrouponDetailEntity grouponDetail);

    /**
     * 获取商品名
     * @param orderNo
     * @return
     */
    String getProductName(String orderNo);
    /**
     * 获取拼团类型
     * @param grouponId
     */
    Integer getGrouponType(String grouponId);


    /**
     * 更新用户拼团信息
     * @param grouponDetail
     */
    void updateGrouponOrderInfo(GrouponDetailEntity grouponDetail, GrouponEntity grouponEntity);


}
