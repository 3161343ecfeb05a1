/*
 * Declares one insert of an order status log, returning an int.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.mall.entity.trade.MallOrderStatusLogEntity;

public interface MallOrderStatusLogInterface {

	
    int insertOrderStatusLog(MallOrderStatusLogEntity orderStatusLog);
    
}
