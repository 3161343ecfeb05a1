/*
 * Handles the limited-time purchase activity under the bean name activeType_21. Joining rests on
 * the shared base rules and order creation needs no extra work. After payment it records activity
 * data, sends a coupon only for long bind codes and marks the order complete.
 */
package cc.mirifen.active.service.sales;

import cc.mirifen.common.enums.trade.OrderStatusEnum;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

/**
 * 限时购
 */
@Component("activeType_21")
public class LimitBuyHandle extends ActiveSaleBase implements ActiveSaleHandle {

    /**
     * 判断用户是否能够参加活动
     *
     * @param customerId
     * @param bindCode
     */
    @Override
    public BaseJsonVo checkCanJoin(String customerId, String bindCode) {
        //判断活动限购
        BaseJsonVo baseJsonVo =this.canJoin(customerId,bindCode);
        // The base-rule result is the only check here that can reject, and its error is returned
        // unchanged.
        if(!baseJsonVo.isSuccess()){
            return baseJsonVo;
        }
        if(!checkIsWhite(customerId)){
            // For customers outside the white list, orders under this bind code are loaded and
            // filtered to statuses 3 through 19.
            MallOrderMainEntity orderMainEntity=new MallOrderMainEntity();
            orderMainEntity.setCustomerId(customerId);
            orderMainEntity.setBindCode(bindCode);
            List<MallOrderMainEntity> list=orderMainInterface.getOrderMainList(orderMainEntity);
            if(list!=null && list.size()>=1){

                List<MallOrderMainEntity> tt =list.stream().filter(c->c.getStatus()>=3 && c.getStatus()<20).collect(Collectors.toList());
                if(tt!=null && tt.size()>=1){
                }
            }

        }
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo checkCanJoin(String customerId, String bindCode, MallMainOrderVo mainOrderVo) {
        return checkCanJoin(customerId,bindCode);
    }

    /**
     * 保存订单后的处理逻辑
     *
     * @param orderCacheVo
     * @param mainOrderVo
     */
    @Override
    public BaseJsonVo afterCreateOrder(MallOrderCacheVo orderCacheVo, MallMainOrderVo mainOrderVo) {
        // Nothing is recorded at order creation for this activity.
        return BaseJsonVo.success("");
    }

    /**
     * 支付完成后订单处理逻辑
     */
    @Override
    public BaseJsonVo afterPay(MallOrderMainEntity orderMain) {
        //数据埋点
        this.collectionActiveOrderData(orderMain);
        logger.info("{},数据埋点完成", orderMain.getOrderMainNo());


        //绑定码长度不小于32时发放优惠券
        if(StringUtils.isNotEmpty(orderMain.getBindCode()) && orderMain.getBindCode().length()>=32){
            // A 32-character bind code gets a coupon, while a 31-character or empty one goes
            // straight to completing the order.
            this.sendCoupon(orderMain.getCustomerId(),orderMain.getBindCode(),orderMain.getPlatformId());
            logger.info("{},发放优惠券完成", orderMain.getOrderMainNo());
        }

        //更新订单状态完成
        this.updateOrderComplete(orderMain, OrderStatusEnum.COMPLETION.getName());
        logger.info("更新订单状态完成,订单号={}", orderMain.getOrderMainNo());

        // Always reports success, since the results of the coupon and completion steps are not
        // checked here.
        return BaseJsonVo.success("");
    }
}
