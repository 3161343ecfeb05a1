/*
 * Exposes two HTTP endpoints that hand work to the distribution order service. makeOrder builds a
 * list of main orders: the one whose key was given, or every order the main-order service reports
 * as unmarked when no key is given. It then passes each order in turn to
 * distributionOrderInterface.makeOrder. The second endpoint takes no input and only triggers the
 * service's item-quantity update.
 */
package cc.mirifen.mall.controller.distributor;

import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.iservice.distribution.DistributionOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/distributor")
public class DistributorController {

    @Autowired DistributionOrderInterface distributionOrderInterface;
    @Autowired MallOrderMainInterface orderMainInterface;

    @RequestMapping("/makeOrder")
    public void makeOrder(String orderMainNo){
        // 搜索主单列表
        List<MallOrderMainEntity> lst = new ArrayList<>();
        // 订单号为空则处理全部未标记订单
        if (StringUtils.isNotEmpty(orderMainNo)){
            // 如果不为null，则只响应该ID
            MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(orderMainNo);
            // An unknown key leaves the list empty, so the loop below does nothing and the request
            // still completes without an error.
            if (orderMainEntity != null) {
                lst.add(orderMainEntity);
            }
        }
        else{
            // 获取未标记经销商状态订单
            lst = orderMainInterface.getUnMarkOrder();
        }
        // 循环订单
        for(MallOrderMainEntity orderMainEntity: lst){
            // Orders are processed one at a time in list order, and each is handled by its own
            // service call.
            distributionOrderInterface.makeOrder(orderMainEntity);
        }

    }

    @RequestMapping("/updateDistributionOrderItemQuantity")
    public void updateDistributionOrderItemQuantity(){
        // Takes no parameters, so what is updated is decided entirely inside the service.
        distributionOrderInterface.updateDistributionOrderItemQuantity();
    }
}
