/*
 * MyBatis mapper for MallFreeEntity rows keyed by String; each added query filters by a platform
 * group id.
 */
package cc.mirifen.mall.dao.sales;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.sales.MallFreeEntity;
import cc.mirifen.mall.entity.sales.MallFreeEntityVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallFreeMapper extends BaseDao<MallFreeEntity, String> {

    /**
     * 获取当前的赠品活动
     */
    List<MallFreeEntity> getEnnableFrees(@Param("platformGroupId") Integer platformGroupId);

    /**
     * Takes a boxed Integer group id, so null may be passed, unlike getFreeList, which requires a
     * primitive int.
     */
    List<MallFreeEntity> getEnnableExchangeList(@Param("platformGroupId") Integer platformGroupId);
    /**
     * Returns MallFreeEntityVo view objects rather than entities; freeName and platformGroupId are
     * bound under those names.
     */
    List<MallFreeEntityVo> getFreeList(@Param("freeName") String freeName, @Param("platformGroupId") int platformGroupId);
}
