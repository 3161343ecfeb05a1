/*
 * MyBatis mapper for shopping-cart sold-out records with an Integer key and one list query driven
 * by a time value.
 */
package cc.mirifen.mall.dao.shoppingcart;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.shoppingcart.ShoppingcartSoldoutRecordEntity;

import org.apache.ibatis.annotations.Mapper;
import java.util.Date;
import java.util.List;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ShoppingcartSoldoutRecordMapper extends BaseDao<ShoppingcartSoldoutRecordEntity,Integer> {

    /**
     * The Date is bound as createTime for the mapped statement.
     */
    List<ShoppingcartSoldoutRecordEntity> getNewOutStockList(@Param("createTime") Date createTime);
}
