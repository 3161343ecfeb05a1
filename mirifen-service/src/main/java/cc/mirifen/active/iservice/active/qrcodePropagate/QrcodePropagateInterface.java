/*
 * Declares one void callback that takes a main order entity and returns nothing to the caller.
 */
package cc.mirifen.active.iservice.active.qrcodePropagate;

import cc.mirifen.common.enums.rpc.RemoteEnum;
import cc.mirifen.common.rpc.RemoteInterfaceService;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

@RemoteInterfaceService(RemoteEnum.MALL_SERVICE_PATH)
public interface QrcodePropagateInterface {

    void paySuccess(MallOrderMainEntity orderMain);
}
