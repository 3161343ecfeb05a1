/*
 * Exposes source order splitting over REST. The date goes unchanged to the injected trade service,
 * and its result is returned as is, with no checks or state here.
 */
package cc.mirifen.mall.controller.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.iservice.trade.MallTradeInterface;
import cc.mirifen.mallapi.api.OrderSpliteApi;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class OrderSpliteApiService implements OrderSpliteApi {

    @Autowired
    private MallTradeInterface tradeInterface;

    @Override
    public BaseJsonVo<String> spliteSourceOrder(Date date) {
        return tradeInterface.spliteSourceOrder(date);
    }
}
