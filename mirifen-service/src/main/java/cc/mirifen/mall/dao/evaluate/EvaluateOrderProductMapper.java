/*
 * MyBatis mapper for evaluated order products keyed by Long, adding one filtered list query.
 */
package cc.mirifen.mall.dao.evaluate;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.evaluate.EvaluateOrderProductEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface EvaluateOrderProductMapper extends BaseDao<EvaluateOrderProductEntity,Long> {


    /**
     * The passed entity's properties act as the filter values for the mapped SQL.
     */
    List<EvaluateOrderProductEntity>  getEvaluateOrderProductList(EvaluateOrderProductEntity EvaluateOrderProductEntity);
}
