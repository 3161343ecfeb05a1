/*
 * MyBatis mapper for MallRegularProductEntity rows keyed by Integer, listing products by platform
 * group alone or together with a channel type.
 */
package cc.mirifen.mall.dao.sales;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.sales.MallRegularProductEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallRegularProductMapper extends BaseDao<MallRegularProductEntity, Integer> {

    /**
     * Both filters are boxed and may be passed as null.
     */
    List<MallRegularProductEntity> findChannelProducts(@Param("platformGroupId") Integer platformGroupId, @Param("channelType") Integer channelType);

    List<MallRegularProductEntity> findAllProducts(@Param("platformGroupId") Integer platformGroupId);
}
