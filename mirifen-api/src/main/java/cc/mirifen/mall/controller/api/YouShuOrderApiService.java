/*
 * Forwards 有数 order reporting to the order-data service: one endpoint pushes a single main order
 * by its number, the other reports summarized order data for a date. Both make the service call on
 * the request thread and reply with success once it returns.
 */
package cc.mirifen.mall.controller.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.service.youshu.OrderDataService;
import cc.mirifen.mallapi.api.YouShuOrderApi;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * 有数接口
 */
@RestController
public class YouShuOrderApiService implements YouShuOrderApi {

    private static final Logger log = LoggerFactory.getLogger(YouShuOrderApiService.class);

    @Autowired
    private OrderDataService orderDataService;

    /**
     * 单个订单推送有数
     *
     * @param orderMainNo 主订单号
     */
    @Override
    public BaseJsonVo<String> addOrder(String orderMainNo) {
        // Runs synchronously, so the empty success is sent only after the push call has returned.
        orderDataService.addOrder(orderMainNo);
        return BaseJsonVo.success("");
    }

    /**
     * 汇总订单数据上报有数
     *
     * @param date
     */
    @Override
    public BaseJsonVo<String> addOrderSum(Date date) {
        // The success message is fixed text and is sent whenever addOrderSum returns without
        // throwing.
        orderDataService.addOrderSum(date);
        return BaseJsonVo.success("订单汇总上报完成");
    }
}
