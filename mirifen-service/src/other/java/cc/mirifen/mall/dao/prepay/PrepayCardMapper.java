/*
 * MyBatis mapper for prepaid cards, with String as BaseDao's second argument. It covers batch
 * export rows, per-customer counts and an argument-free bulk statement.
 */
package cc.mirifen.mall.dao.prepay;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.prepay.PrepayCardEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardExportVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface PrepayCardMapper extends BaseDao<PrepayCardEntity, String> {

    List<PrepayCardExportVO> getBatchPwds(@Param("batchId") Integer batchId);

    List<String> getPwds();

    /**
     * Filters come from the entity's properties, and rows return as column-label maps.
     */
    List<Map<String, Object>> getViewList(PrepayCardEntity entity);

    /**
     * Primitive int return, so if the statement yields null, MyBatis throws instead of returning
     * zero.
     */
    int getHasCardNum(@Param("customerId") String customerId);

    int getHasRemaindNum(@Param("customerId") String customerId);

    void fixCardCustomer();
}
