/*
 * Has no methods; the interface carries only its MALL_SERVICE_PATH annotation.
 */
package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.common.enums.rpc.RemoteEnum;
import cc.mirifen.common.rpc.RemoteInterfaceService;

@RemoteInterfaceService(RemoteEnum.MALL_SERVICE_PATH)
public interface WeiXinPushMessageInterface {
}
