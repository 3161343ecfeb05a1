/*
 * Checks whether a mobile number and buyer ID belong to an enterprise-WeChat external contact, and
 * hands out gift prizes tied to a mobile number when a qualifying order claims them. Both customer
 * checks delegate to the external-contact service. getPrizes goes from sub-order to main order,
 * checks the channel, looks up the reunion prizes and marks each prize record as collected against
 * the given order number. Every return, refusals included, is a success response; a refusal
 * carries an empty map, so callers can tell it apart only by the map's contents.
 */
package cc.mirifen.mall.controller.api;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.prepay.ShopChannelEnum;
import cc.mirifen.mall.entity.reunion.ReunionOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.iservice.distribution.QiyeweixinExternalContactInterface;
import cc.mirifen.mall.iservice.reunion.ReunionOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mallapi.api.QyCustomerApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * 企业客户Api
 */
@RestController
public class QyCustomerApiService implements QyCustomerApi {
    private static final Logger logger = LoggerFactory.getLogger(QyCustomerApiService.class);

    @Autowired
    QiyeweixinExternalContactInterface qiyeweixinExternalContactInterface;
    @Autowired
    ReunionOrderInterface reunionOrderInterface;
    @Autowired
    MallOrderMainInterface mallOrderMainInterface;
    @Autowired
    MallOrderInterface mallOrderInterface;

    /**
     * Unboxes the service's Boolean to choose the response, so the payload equals the value
     * isQyCustomerNew returns for the same arguments.
     */
    @Override
    public BaseJsonVo<Boolean> isQyCustomer(String mobile , String buyerId) {
        Boolean b = qiyeweixinExternalContactInterface.isQyCustomerNew(mobile , buyerId);
        if(b){
            return BaseJsonVo.success(true);
        }else{
            return BaseJsonVo.success(false);
        }
    }

    /**
     * Passes the service's Boolean straight through as the payload.
     */
    @Override
    public BaseJsonVo<Boolean> isQyCustomerNew(String mobile, String buyerId) {
        Boolean b = qiyeweixinExternalContactInterface.isQyCustomerNew(mobile , buyerId);
        return BaseJsonVo.success(b);
    }

    /**
     * Builds a barcode-to-quantity map of the prizes owed to the mobile number and claims them for
     * orderNo in the same pass.
     */
    @Override
    public BaseJsonVo<Map<String,Integer>> getPrizes(String mobile , String orderNo) {
        logger.info("手机号[{}]，订单号[{}]来拿赠品了", mobile, orderNo);

        // Before the fixed start time no order lookup, prize query or update happens, and an empty
        // map is returned.
        if(DateUtils.now().compareTo(DateUtils.getDateFromString("2024-12-10 00:00:00")) < 0){
            logger.info("手机号[{}]，订单号[{}]来拿赠品了，不到日期不让拿", mobile, orderNo);
            return BaseJsonVo.success(new HashMap<>());
        }
        Map<String, Integer> rtnMap = new HashMap<>();

        // Looks up the sub-order by orderNo; an unknown order ends here with an empty map.
        MallOrderEntity mallOrderEntity = mallOrderInterface.getmallOrder(orderNo);
        if(mallOrderEntity == null){
            logger.info("手机号[{}]，订单号[{}]来拿赠品了，不是微信订单不让拿", mobile, orderNo);
            return BaseJsonVo.success(rtnMap);
        }
        // The main order is fetched through the sub-order's main order number to read its channel
        // and customer.
        MallOrderMainEntity mallOrderMainEntity = mallOrderMainInterface.selectByPrimaryKey(mallOrderEntity.getOrderMainNo());
        // Only main orders from the three listed shop channels qualify; a missing main order also
        // falls through to the else branch.
        if(mallOrderMainEntity != null && (
                mallOrderMainEntity.getChannelId() == ShopChannelEnum.wechat_shop.getChannelId() ||
                        mallOrderMainEntity.getChannelId() == ShopChannelEnum.mini_shop.getChannelId() ||
                        mallOrderMainEntity.getChannelId() == ShopChannelEnum.si_yu.getChannelId()
        )
        ){//渠道是微商城才可以用
            // An empty mobile skips the prize query, so no prize record is claimed.
            if(StringUtils.isEmpty(mobile)){
                logger.info("手机号[{}]，订单号[{}]来拿赠品了，虚拟订单不让拿2", mobile, orderNo);
                return BaseJsonVo.success(rtnMap);
            }
            // Prizes are matched by the mobile together with the customer of the main order, not
            // by the order itself.
            List<Map<String, Object>> prizes = reunionOrderInterface.getPrizes(mobile, mallOrderMainEntity.getCustomerId());
            if(prizes != null && prizes.size() > 0){
                prizes.forEach(prize -> {
                    // Quantities are summed per barcode: two prizes with barcode A and quantities
                    // 1 and 2 give A mapped to 3.
                    rtnMap.put((String) prize.get("barCode")
                            , (rtnMap.containsKey(prize.get("barCode")) ? rtnMap.get(prize.get("barCode")) : 0) + ((Integer) prize.get("quantity")));
                    // Each prize row is updated selectively by its orderId, setting status and
                    // sub-status to 2, hasGot to 1 and gotOrderNo to the claiming order, which
                    // records which order took it.
                    ReunionOrderEntity param = new ReunionOrderEntity();
                    param.setOrderId((String) prize.get("orderId"));
                    param.setOrderStatus(2);
                    param.setOrderSubStatus(2);
                    param.setHasGot(1);
                    param.setGotOrderNo(orderNo);
                    reunionOrderInterface.updateByPrimaryKeySelective(param);
                });
            }
            logger.info("手机号[{}]，订单号[{}]来拿赠品了，拿走了：{}", mobile, orderNo, JsonUtils.toJson(rtnMap, false));
            return BaseJsonVo.success(rtnMap);
        }else{
            logger.info("手机号[{}]，订单号[{}]来拿赠品了，不是微信订单不让拿2", mobile, orderNo);
            return BaseJsonVo.success(rtnMap);
        }
    }
}
