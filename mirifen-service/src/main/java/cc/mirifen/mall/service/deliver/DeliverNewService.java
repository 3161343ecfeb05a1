/*
 * Returns a new, empty DeliverVo for any main order, without reading the argument.
 */
package cc.mirifen.mall.service.deliver;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.deliver.DeliverVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;

public class DeliverNewService extends BaseService {

    public DeliverVo getDeliver(MallMainOrderVo mainOrderVo){
        return new DeliverVo();
    }

}
