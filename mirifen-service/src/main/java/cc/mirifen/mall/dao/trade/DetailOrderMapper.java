/*
 * MyBatis mapper for detail order rows keyed by String that adds a void delete by order number, so
 * callers get no affected-row count back.
 */
package cc.mirifen.mall.dao.trade;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.DetailOrderEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface DetailOrderMapper extends BaseDao<DetailOrderEntity,String>
{

    /**
     * 删除订单
     * @param orderNo 订单号
     */
    void deleteOrder(@Param("orderNo") String orderNo);
}
