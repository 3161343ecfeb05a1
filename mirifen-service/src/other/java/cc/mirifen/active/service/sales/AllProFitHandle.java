/*
 * Handler for activity type 22 that decides whether a customer may join and passes post-create and
 * post-pay work to the inherited BaseFitHandle methods. Reserved customers skip every check.
 * Others must pass the activity validity check and must not have joined already, and in some cases
 * they must also have no orders counted by getOrderNum.
 */
package cc.mirifen.active.service.sales;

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
        if (!checkIsWhite(customerId)) {
            BaseJsonVo baseJsonVo = canJoin(customerId, bindCode);
            if (!baseJsonVo.isSuccess()) {
                return baseJsonVo;
            }

            boolean temp = false;
            //判断用户是否参与活动
            temp = activeCustomerService.getJoinActiveStatus(customerId, bindCode) >= 1;
            logger.info("提交订单前判断活动是否参与:{}", temp);
            if (temp) {
                return BaseJsonVo.error("活动已参与");
            }
            //查询用户是否为新用户
            temp = orderMainInterface.getOrderNum(customerId, 365) >= 1;
            logger.info("用户:{},提交订单前判断活动是否参与:{}", customerId, temp);
            return temp ? BaseJsonVo.error("只有新用户才可以参与噢") : BaseJsonVo.success("");
        }
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo checkCanJoin(String customerId, String bindCode, MallMainOrderVo mainOrderVo) {
        if (!checkIsWhite(customerId)) {
            BaseJsonVo baseJsonVo = canJoin(customerId, bindCode);
            if (!baseJsonVo.isSuccess()) {
                return baseJsonVo;
            }
            boolean temp = false;
            //判断用户是否参与活动
            temp = activeCustomerService.getJoinActiveStatus(customerId, bindCode) >= 1;
            logger.info("提交订单前判断活动是否参与:{}", temp);
            if (temp) {
                return BaseJsonVo.error("活动已参与");
            }

            // The inviter id is read from the "source" key of the first order line's URL-decoded
            // defineField JSON; only UnsupportedEncodingException is caught, so other failures
            // while reading it reach the caller, and an empty id leaves the customer treated as
            // not invited.
            String sourceCustomerId = "";
            try {
                //获取邀请人id
                sourceCustomerId = JsonUtils.stringToMap(URLDecoder.decode(mainOrderVo
                        .getMallOrderVos().get(0).getDefineField(), "utf-8")).get("source").toString();
                logger.info("邀请sourceCustomerId={}",
                        StringUtils.isNotEmpty(sourceCustomerId) ? sourceCustomerId : "");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Only invited customers get the order-count check here; temp is still false on the
            // other path, so a customer without an inviter passes.
            if (StringUtils.isNotEmpty(sourceCustomerId)) { //代表著是邀请用户
                //查询用户是否为新用户
                temp = orderMainInterface.getOrderNum(customerId, 365) >= 1;
                logger.info("用户:{},提交订单前判断活动是否参与:{}", customerId, temp);
                return temp ? BaseJsonVo.error("阿偶～你不符合本次活动的要求哦") : BaseJsonVo.success("");
            }
            return temp ? BaseJsonVo.error("活动已参与") : BaseJsonVo.success("");
        }
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo afterCreateOrder(MallOrderCacheVo orderCacheVo, MallMainOrderVo mainOrderVo) {
        return super.afterCreateOrder(orderCacheVo, mainOrderVo);
    }

    @Override
    public BaseJsonVo afterPay(MallOrderMainEntity orderMain) {
        // Payment handling is the inherited two-argument afterPay, called with this handler's
        // fixed value.
        return super.afterPay(orderMain, 2179);
    }

}
