/*
 * MyBatis mapper for freight interval entities keyed by String, adding a delete by freight id, a
 * batch insert and a lookup by freight id and amount.
 */
package cc.mirifen.mall.dao.deliver;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.deliver.MallFreightIntervalEntity;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallFreightIntervalMapper extends BaseDao<MallFreightIntervalEntity, String>{
    /**
     * 通过运费ID，删除运费区间信息
     * @param freightId
     */
    void deleteFreightIntervalByFreightId(@Param("freightId") String freightId);

    /**
     * 批量添加运费区间信息
     * @param list
     */
    void saveBatchMallFreightInterval(List<MallFreightIntervalEntity> list);

    /**
     * The Java parameter freightCostId is bound as freightId, so the SQL must use freightId and
     * amount, not the Java names.
     */
    List<MallFreightIntervalEntity> getFreighByAmount(@Param("freightId") String freightCostId,@Param("amount") BigDecimal amount);
}
