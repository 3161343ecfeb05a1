/*
 * Handler registered as activeType_22 that adds a new-customer rule to the BaseFitHandle flow.
 * Both checkCanJoin variants let white-listed customers through. For everyone else they check the
 * activity through canJoin and reject customers whose join status is 1 or more. The two-argument
 * variant then rejects anyone with an order counted by getOrderNum with 365. The three-argument
 * variant applies that order check only when the order names an inviter under "source". afterPay
 * picks a message keyword id and hands over to BaseFitHandle.afterPay.
 */
package cc.mirifen.active.service.sales;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.springframework.stereotype.Component;

@Component("activeType_22")
public class AllProFitHandle extends BaseFitHandle implements ActiveSaleHandle {
    @Override
    public BaseJsonVo checkCanJoin(String customerId, String bindCode) {
        //检查白名单
        if (!checkIsWhite(customerId)) {
            BaseJsonVo baseJsonVo = canJoin(customerId, bindCode);
            if (!baseJsonVo.isSuccess()) {
                return baseJsonVo;
            }
            boolean temp = false;
            temp = activeCustomerService.getJoinActiveStatus(customerId, bindCode) >= 1;
            logger.info("提交订单前判断活动是否参与:{}", temp);
            if (temp) {
                return BaseJsonVo.error("活动已参与");
            }
            // A single counted order, for example 1, is enough to reject the customer as not new.
            temp = orderMainInterface.getOrderNum(customerId, 365) >= 1 ? true : false;
            logger.info("用户:{},提交订单前判断活动是否参与:{}", customerId, temp);
            return temp ? BaseJsonVo.error("只有新用户才可以参与噢") : BaseJsonVo.success("");
        }
        return BaseJsonVo.success("");
    }


    @Override
    public BaseJsonVo checkCanJoin(String customerId, String bindCode, MallMainOrderVo mainOrderVo) {
        //检查白名单
        if (!checkIsWhite(customerId)) {
            BaseJsonVo baseJsonVo = canJoin(customerId, bindCode);
            if (!baseJsonVo.isSuccess()) {
                return baseJsonVo;
            }
            boolean temp = false;
            temp = activeCustomerService.getJoinActiveStatus(customerId, bindCode) >= 1;
            logger.info("提交订单前判断活动是否参与:{}", temp);
            if (temp) {
                return BaseJsonVo.error("活动已参与");
            }
            String sourceCustomerId = "";
            try {
                // If decoding fails, source stays empty and the order-count check below is
                // skipped.
                sourceCustomerId = defineFieldValue(mainOrderVo, "source");
                logger.info("邀请sourceCustomerId={}", StringUtils.isNotEmpty(sourceCustomerId) ? sourceCustomerId : "");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Only invited buyers face the order-count rule.
            if(StringUtils.isNotEmpty(sourceCustomerId)){
                temp = orderMainInterface.getOrderNum(customerId, 365) >= 1 ? true : false;
                logger.info("用户:{},提交订单前判断活动是否参与:{}", customerId, temp);
                return temp ? BaseJsonVo.error("阿偶～你不符合本次活动的要求哦") : BaseJsonVo.success("");
            }
            // temp is always false here, because a true join status already returned above. This
            // line therefore returns success.
            return temp ? BaseJsonVo.error("活动已参与") : BaseJsonVo.success("");
        }
        return BaseJsonVo.success("");
    }


    @Override
    public BaseJsonVo afterCreateOrder(MallOrderCacheVo orderCacheVo, MallMainOrderVo mainOrderVo) {
        // BaseFitHandle.afterCreateOrder saves the join record and, when a source is present, the
        // invite.
        return super.afterCreateOrder(orderCacheVo, mainOrderVo);
    }

    @Override
    public BaseJsonVo afterPay(MallOrderMainEntity orderMain) {
        ActiveEntity activeEntity = activeService.getActiveEntityByActiveNo(orderMain.getActiveNo());
        // With no activity, or a payKeywordId of null or 0, keyword 2179 is used. A payKeywordId
        // of 3001 would be passed as is. This id becomes the message keyword for the inviter push
        // in BaseFitHandle.afterPay.
        return super.afterPay(orderMain, activeEntity != null && activeEntity.getPayKeywordId() != null && activeEntity.getPayKeywordId() != 0 ? activeEntity.getPayKeywordId() : 2179);
    }


}
