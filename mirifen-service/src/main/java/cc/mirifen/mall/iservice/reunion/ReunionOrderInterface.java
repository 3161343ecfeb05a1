package cc.mirifen.mall.iservice.reunion;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.reunion.ReunionOrderEntity;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 社群拼团团购 /订单表(MallReunionOrder)表服务接口
 */
public interface ReunionOrderInterface extends BaseInterface<ReunionOrderEntity,Integer>{

    /**
     * <p>保存活动和邀请人</p>
     * @param activeNo 活动编号
     * @param inviteCustomerId 邀请人用户编号
     * @param customerVo 用户对象
     * @return base
     */
    BaseJsonVo saveActiveInvite(String activeNo, String inviteCustomerId, CustomerDetailVo customerVo);

    /**
     * <p>保存订单</p>
     * @param customerVo 用户对象
     * @param activeNo 活动编号
     * @param buyQuantity 购买数量
     * @param remark 订单备注
     * @param reunionOrderDetailId 团购明细编号
     * @return base
     */
    @Deprecated
    BaseJsonVo saveReunionOrder(CustomerDetailVo customerVo, String activeNo, Integer buyQuantity, String remark, Integer reunionOrderDetailId);

    /**
     * <p>保存订单</p>
     * @param customerId 用户编号
     * @param activeNo 活动编号
     * @param remark 备注
     * @return base
     */
    BaseJsonVo saveReunionOrder(String customerId, String activeNo, String remark);

    /**
     * 订单详情
     * @param orderNo
     * @param openId
     * @param type  0,进入到红包页面发起拼团  1,进入到分享页面参与拼团
     * @return
     */
    BaseJsonVo orderDetail(String orderNo, String openId,int type,String customerId);

    /**
     * 根据订单编号完成订单
     * @param customerVo
     * @param ensureType  操作类型 1,确认地址  2.确认邀请卡
     * @return
     */
    BaseJsonVo ensureOrder(CustomerDetailVo customerVo, Integer ensureType, String orderNo, String customerId,String address);

    /**
     * 根据订单编号完成订单
     * @param customerVo
     * @param ensureType
     * @param orderNo
     * @return
     */
    BaseJsonVo ensureOrder(CustomerDetailVo customerVo, Integer ensureType, String orderNo);

    /**
     * 获取拼团团购主订单列表
     * @param status
     * @param openId
     * @param keyWord
     * @return
     */
    BaseJsonVo orderList(Integer status, String openId, String keyWord);

    /**
     * 通过订单编号和用户编号获取团购订单
     * @param orderNo
     * @param customerId
     * @return
     */
    ReunionOrderEntity getReunionOrder(String orderNo,String customerId);

    /**
     * 获取用户活动拼团列表
     * @param orderGroup
     * @param customerId
     * @param activeNo
     * @return
     */
    BaseJsonVo myOrder(Integer orderGroup, String customerId, String activeNo,String keyWord);

    /**
     * 关闭用户发起拼团
     * @param orderId
     * @return
     */
    BaseJsonVo closeOpenOrder(Integer orderId);

    /**
     * 获取用户中奖信息
     * @param openId
     * @return
     */
    List<Map<String,Object>> getPrizes(String openId);

    /**
     * 按手机号或用户编号获取未领取的奖品
     */
    List<Map<String,Object>> getPrizes(String mobile, String customerId);

    /**
     * 历史预存爱心令
     */
    BigDecimal getHistoryRemainSum(String customerId);

    /**
     * 更新订单支付状态
     * @param orderNo 订单编号
     * @param payNo 支付编号
     * @return
     */
    BaseJsonVo paySuccess(String orderNo, String payNo);

    /**
     * 批量推送丰桥订单
     * @return
     */
    BaseJsonVo batchCallSFExpress();

    /**
     * 推送订单到丰桥
     * @param reunionNo 订单编号
     * @param remark 备注
     * @return
     */
    BaseJsonVo callSFExpress(String reunionNo, String remark);

    /**
     * 京东上门取件下单，成功时 value 为取件单号（记入计划的运单号）
     */
    BaseJsonVo callJDExpress(String customerId, String bindcode);

    /**
     * 取消京东取件单
     */
    BaseJsonVo cancleJDExpress(String waybillCode);

    /**
     * 根据手机号或者billwayNo获取订单信息
     * @param mobile
     * @return
     */
    BaseJsonVo getReunionOrderByMobileOrBillwayNo(String mobile);

    /**
     * 同步订单轨迹
     * @return
     */
    BaseJsonVo syncCallSFResult();

    BaseJsonVo modifyReunionOrderArriveTime(Integer id,String arriveTime);
}
