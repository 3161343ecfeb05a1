/*
 * Registers a controller under /orderPay that holds a logger and an injected PayOrderInterface. It
 * declares no handler methods, so no requests reach it.
 */
package cc.mirifen.mall.controller.pay;

import cc.mirifen.mall.iservice.pay.PayOrderInterface;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * @Describe 支付相关接口
 */
@Controller
@RequestMapping("/orderPay")
public class OrderPayController {
    private static final Logger log = LoggerFactory.getLogger(OrderPayController.class);

    @Autowired
    private PayOrderInterface payOrderInterface;


}
