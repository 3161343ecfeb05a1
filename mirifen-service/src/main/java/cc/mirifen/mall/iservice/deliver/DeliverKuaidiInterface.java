/*
 * Declares an express-route contract: route lookup and pull by carrier code, tracking number and
 * phone, a callback taking company and content, and getCode returning a DeliverCode.
 */
package cc.mirifen.mall.iservice.deliver;

import cc.mirifen.common.enums.trade.DeliverCode;
import cc.mirifen.mall.entity.trade.MallOrderExpressEntity;

/**
 * 实现物流query接口
 */
public interface DeliverKuaidiInterface {

    MallOrderExpressEntity getRouteInfo(String expCode, String expNo, String phone);

    MallOrderExpressEntity pullRouteInfo(String expCode, String expNo, String phone);

    MallOrderExpressEntity expressCallBack(String company, String content);

    DeliverCode getCode();


}
