/*
 * Registers a MyBatis mapper for OutStockEntity with Integer keys, using only the operations
 * BaseDao declares.
 */
package cc.mirifen.mall.dao.shoppingcart;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.shoppingcart.OutStockEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface OutStockMapper extends BaseDao<OutStockEntity, Integer> {

}
