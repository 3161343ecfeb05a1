/*
 * Serves REST lookups and refunds for prepay card plans by handing each call to
 * PrepayCardOrderPlanInterface and returning its BaseJsonVo reply. The only work done in this
 * layer is in refundOrderPlan, which logs the raw request and turns the productList JSON text into
 * item objects before delegating. No state is kept between calls beyond the injected services.
 */
package cc.mirifen.mall.controller.api;

import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.prepay.PrepayCardDetailProductItemVo;
import cc.mirifen.mall.iservice.prepay.PrepayCardInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardOrderPlanInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardPlanDetailInterface;
import cc.mirifen.mallapi.api.RefundPrepayCardPlanApi;

import java.math.BigDecimal;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * 超盒计划单退款相关api
 */
@RestController
public class RefundPrepayCardPlanApiService implements RefundPrepayCardPlanApi {

    private static final Logger log = LoggerFactory.getLogger(RefundPrepayCardPlanApiService.class);

    @Autowired
    PrepayCardPlanDetailInterface planDetailInterface;
    @Autowired
    PrepayCardInterface prepayCardInterface;
    @Autowired
    private PrepayCardOrderPlanInterface prepayCardOrderPlanService;



    /**
     * These calls return the plan service's reply unchanged.
     */
    @Override
    public BaseJsonVo getCardInfo(String orderMainNo) {
        return prepayCardOrderPlanService.getCardInfo(orderMainNo);
    }

    @Override
    public BaseJsonVo getOrderPlanDetail(Integer planId) {
        // planId is not checked here, so a null id reaches the plan service as is.
        return prepayCardOrderPlanService.getOrderPlanDetail(planId);
    }

    /**
     * productList is a JSON array of the returned items. The refund is delegated with the order
     * number, amount, items and operator.
     */
    @Override
    public BaseJsonVo refundOrderPlan(String orderMainNo, BigDecimal amount, String productList, String operator){
        // Logging comes before parsing, so the raw productList text is still recorded if the JSON
        // conversion below throws.
        log.info("退款参数 orderMainNo={},amount={},productList={},operator={}",orderMainNo,amount,productList,operator);
        // A null or empty productList becomes null, not an empty list, so the plan service
        // receives null products in that case; any other text is parsed as a JSON array of
        // PrepayCardDetailProductItemVo.
        List<PrepayCardDetailProductItemVo> products = StringUtils.isEmpty(productList) ? null : JsonUtils.getListByArray(PrepayCardDetailProductItemVo.class, productList);
        return prepayCardOrderPlanService.refundOrderPlan(orderMainNo, amount, products, operator);
    }


    /**
     * Unlike refundOrderPlan, this passes no amount. It logs the parameters and delegates.
     */
    @Override
    public BaseJsonVo refundOrderPlanNum(String orderMainNo, String operator){
        // Only the order number and operator are logged and sent on; no items are parsed for this
        // refund.
        log.info("退款参数 orderMainNo={},operator={}",orderMainNo,operator);
        return prepayCardOrderPlanService.refundOrderPlanNum(orderMainNo, operator);
    }


}
