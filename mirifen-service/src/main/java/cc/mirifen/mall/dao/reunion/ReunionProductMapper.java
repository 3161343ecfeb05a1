/*
 * MyBatis mapper for ReunionProductEntity that adds to BaseDao view-object lists, one pair
 * filtered by bindCode and productType and one keyed by orderId.
 */
package cc.mirifen.mall.dao.reunion;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.reunion.ReunionProductEntity;
import cc.mirifen.mall.entity.reunion.ReunionProductVO;
import cc.mirifen.mall.entity.reunion.SwapReunionProductVO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ReunionProductMapper extends BaseDao<ReunionProductEntity, Integer> {
    /**
     * productType is an Integer, so null can be passed, and the statement decides how a null value
     * filters the rows.
     */
    List<ReunionProductVO> getReunionProductList(@Param("bindCode") String bindCode,@Param("productType") Integer productType);

    List<SwapReunionProductVO> getSwapReunionProductList(@Param("bindCode") String bindCode, @Param("productType")Integer productType);

    List<ReunionProductVO> getOrderProductVO(@Param("orderId") Integer orderId);
}
