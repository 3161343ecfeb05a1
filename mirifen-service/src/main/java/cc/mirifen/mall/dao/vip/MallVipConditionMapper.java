/*
 * Declares a MyBatis mapper for MallVipConditionEntity that adds a single-row lookup by order
 * count and two queries that return MallSelectDataVo option rows.
 */
package cc.mirifen.mall.dao.vip;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.common.MallSelectDataVo;
import cc.mirifen.mall.entity.vip.MallVipConditionEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallVipConditionMapper extends BaseDao<MallVipConditionEntity, String> {

    /**
     * Because the return type is a single entity, MyBatis returns null when no row matches and
     * throws TooManyResultsException when more than one does.
     */
    MallVipConditionEntity getTargetLevel(@Param("orderCount") Integer orderCount);

    /**
     * A null platformGroupId is allowed here because the parameter is a boxed Integer.
     */
    List<MallSelectDataVo> getOptionConditionList(@Param("platformGroupId") Integer platformGroupId);

    List<MallSelectDataVo> getOptionVipQrcodesList(@Param("activeNo") String activeNo);
}
