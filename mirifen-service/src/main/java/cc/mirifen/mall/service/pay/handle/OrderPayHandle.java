/*
 * Empty implementation of OrderPayHandleInterface; it adds nothing to BaseService.
 */
package cc.mirifen.mall.service.pay.handle;

import cc.mirifen.framework.core.baseclass.BaseService;

public class OrderPayHandle extends BaseService implements OrderPayHandleInterface {
}
