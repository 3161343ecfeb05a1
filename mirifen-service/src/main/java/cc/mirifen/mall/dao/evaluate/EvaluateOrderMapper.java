/*
 * MyBatis mapper for order evaluations keyed by Long; both added queries take a filled entity as
 * the filter.
 */
package cc.mirifen.mall.dao.evaluate;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.evaluate.EvaluateOrderEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface EvaluateOrderMapper extends BaseDao<EvaluateOrderEntity,Long> {


    /**
     * The entity's set properties supply the query parameters.
     */
    List<EvaluateOrderEntity> getEvaluateOrderList(EvaluateOrderEntity evaluateOrderEntityaa);

    /**
     * A single-object return means several matching rows make MyBatis throw.
     */
    EvaluateOrderEntity getEvaluateOrderDetail(EvaluateOrderEntity evaluateOrderEntity);

}
