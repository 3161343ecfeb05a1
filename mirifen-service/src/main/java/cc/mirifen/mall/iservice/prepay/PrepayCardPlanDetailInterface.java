package cc.mirifen.mall.iservice.prepay;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.prepay.PrepayCardDetailEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardDo;
import cc.mirifen.mall.entity.prepay.PrepayCardEntity;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import java.util.Date;
import java.util.List;

/**
 * Keyed by Integer. createPlanOrder has four overloads. Their executeType values are documented as
 * 0 and 1.
 */
public interface PrepayCardPlanDetailInterface extends BaseInterface<PrepayCardDetailEntity, java.lang.Integer> {
    /**
     * 根据流水号和
     * @param cardId
     * @return
     */
    public List<PrepayCardDetailEntity> getPointPrepayCardDetailEntityList(String cardId);

    /**
     * 获取可用的预付卡组合
     * 消费限购次数大于0
     * 消费日期在有效期之内
     * @return
     */
    List<PrepayCardDetailEntity> getUnExecPrepayCardDetailEntityList(String customerId);

    /**
     * 获取所有足够数量的套餐产品（含已执行）
     * @param reBuyCount 购买次数
     * @param executeCount 执行次数
     * @param prepayCardId 预付卡套餐ID
     * @return
     */
    List<PrepayCardDetailEntity> getPrepayCardDetailEntityList(String prepayCardId, Integer reBuyCount, Integer executeCount);

    /**
     * 预约卡套餐悬停
     * @param planId 套餐Id
     * @return
     */
    public BaseJsonVo suspendPrepayCardPlan(String planId);

    /**
     * 获取有效的预定卡支付订单
     * @param orderPlanDate 预定日期
     * @return
     */
    List<PrepayCardDetailEntity> getTodayValidPointPlan(Date orderPlanDate);

    /**
     * 创建预约卡预定当日订单
     * @return
     */
    BaseJsonVo createPlanOrder(Date orderPlanDate);

    /**
     * 创建预约卡预定当日订单
     * @param prepayCardDetailEntity 预定当日预约卡
     * @param executeType 处理方式，0检测批次是0天数的预约卡 1仅将预约卡执行次数加一
     * @return
     */
    public BaseJsonVo createPlanOrder(PrepayCardDetailEntity prepayCardDetailEntity, int executeType);

    /**
     * 创建预约卡预定当日订单
     * @param prepayCardDetailEntity 预定当日预约卡
     * @param prepayCardEntity 预付卡
     * @param executeType 处理方式，0检测批次是0天数的预约卡 1仅将预约卡执行次数加一
     * @return
     */
    public BaseJsonVo createPlanOrder(PrepayCardDetailEntity prepayCardDetailEntity, PrepayCardEntity prepayCardEntity, int executeType);

    /**
     * 创建预约卡预定当日订单
     * @param id 预定卡细Id
     * @param executeType 处理方式，0检测批次是0天数的预约卡 1仅将预约卡执行次数加一
     * @return
     */
    BaseJsonVo createPlanOrder(String id, int executeType);

    /**
     * 订单支付成功更新卡套餐状态
     * @param orderId 原始订单Id
     * @return
     */
    BaseJsonVo orderPaySuccessUpdateCardPlanStatus(String orderId);

    /**
     * Counterpart of orderPaySuccessUpdateCardPlanStatus for the goods-confirmed step.
     */
    BaseJsonVo orderConfirmGoodsUpdateCardPlanStatus(String orderId);

    /**
     * 退款时执行退款动作
     * @param orderId
     * @return
     */
    BaseJsonVo orderRefundUpdateCardPlanStatus(String orderId);

    /**
     * 订单退款金额修改时，修改会员卡金额
     * @param entity
     * @return
     */
    BaseJsonVo editPlanOrder(PrepayCardDetailEntity entity);

    /**
     * 预约卡加入购物车时预约天数小于1，该订单返还
     * @param entity
     * @return
     */
    BaseJsonVo deletePlanOrder(PrepayCardDetailEntity entity);

    /**
     * 卡下的全部计划明细
     */
    List<PrepayCardDetailEntity> getPlanDetailList(String cardId);

    /**
     * 购卡订单下的全部计划明细
     */
    List<PrepayCardDetailEntity> getPlanDetailListByCardOrderMainNo(String cardOrderMainNo);

    /**
     * 用户奶卡购物车（绑定码为卡类型）生成奶卡实物订单的订单缓存
     */
    BaseJsonVo setOrderCacheByShoppingcat(PrepayCardDo prepayCardDo);

    /**
     * 按订单缓存创建奶卡实物订单并以奶卡支付
     */
    BaseJsonVo createPlanOrder(MallOrderCacheVo orderCacheVo, String customerId, Integer platformId) throws InvalidKeySpecException, NoSuchAlgorithmException;

    /**
     * 卡状态与计划明细的一致性检查
     */
    BaseJsonVo checkCardStatus();
}
