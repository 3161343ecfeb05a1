/*
 * Exposes refund endpoints under /refund for loading the refund page, applying, cancelling and
 * fetching refund details. Each endpoint hands its request parameters to RefundInterface and
 * returns that BaseJsonVo unchanged. This class does no validation or login lookup of its own.
 */
package cc.mirifen.mall.controller.refund;

import cc.mirifen.active.iservice.refund.RefundInterface;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.io.IOException;
import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Describe 退款接口
 */
@RestController
@RequestMapping("refund")
public class RefundController {

    private static final Logger logger = LoggerFactory.getLogger(RefundController.class);

    @Autowired
    private RefundInterface refundInterface;

    /**
     * @Describe 退款界面加载
     */
    @RequestMapping("refundInfo")
    public BaseJsonVo refundInfo(String orderNo, String orderProductNo) {
        // Page data is keyed by both the order number and the order product number.
        return refundInterface.refundInfo(orderNo,orderProductNo);
    }

    /**
     * @Describe 退款申请
     */
    @RequestMapping("refundApply")
    public BaseJsonVo refundApply(String orderNo, String orderProductNo,Integer refundType, BigDecimal applyAmount, String refundReason, String refundRemark, String[] files) throws IOException {
        // Spring binds repeated files parameters, or a comma-separated value, into the String
        // array passed on here.
        return refundInterface.refundApply(orderNo,orderProductNo,refundType,refundReason,refundRemark,files);
    }

    /**
     * @Describe 退款取消
     */
    @RequestMapping("refundCancel")
    public BaseJsonVo refundCancel(String refundNo){
        // Cancellation and the detail lookup below identify the refund only by its refund number.
        return refundInterface.refundCancel(refundNo);
    }

    /**
     * @Describe 获取退款详细信息
     */
    @RequestMapping("getRefundInfo")
    public BaseJsonVo getRefundInfo(String refundNo){
        return refundInterface.getRefundInfo(refundNo);
    }


}
