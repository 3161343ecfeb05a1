/*
 * Maps two endpoints under /free that call the shipment service directly. "test" passes a date
 * string unchanged to order verification and returns its result. "testUpload" loads an order main
 * entity by its primary key and uploads it for shipment.
 */
package cc.mirifen.mall.controller.sales;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallOrderShipmentInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("free")
public class MallFreeController {

    @Autowired
    MallOrderShipmentInterface mallOrderShipmentService;

    @Autowired
    private MallOrderMainInterface orderMainInterface;

    @RequestMapping("test")
    public BaseJsonVo test(String date){
        return BaseJsonVo.success(mallOrderShipmentService.verifyOrder(date));
    }

    @RequestMapping("testUpload")
    public BaseJsonVo uploadOrder(String orderMainNo){
        // The order main number serves as the primary key for this lookup.
        MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(orderMainNo);
        mallOrderShipmentService.uploadOrder(orderMainEntity);
        // Success with an empty string is returned whenever uploadOrder returns without throwing.
        return BaseJsonVo.success("");
    }
}
