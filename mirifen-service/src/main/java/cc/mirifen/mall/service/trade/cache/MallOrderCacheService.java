/*
 * Carries an autowired order mapper for subclasses or callers; the class declares no methods of
 * its own.
 */
package cc.mirifen.mall.service.trade.cache;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.trade.MallOrderMapper;

import org.springframework.beans.factory.annotation.Autowired;

public class MallOrderCacheService extends BaseService {

    @Autowired
    protected MallOrderMapper mallOrderMapper;


}
