/*
 * Declares an empty BaseService subclass with no fields or methods.
 */
package cc.mirifen.mall.service.trade.cache;

import cc.mirifen.framework.core.baseclass.BaseService;

public class MallPayTypeCacheService extends BaseService {
}
